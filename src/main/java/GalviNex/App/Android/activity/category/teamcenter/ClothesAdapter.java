/*
 * Supplies the clothing choices for a list or grid widget. Each row pairs the image resource in
 * ConstantTool.clothesIv with the label at the same index in ConstantTool.clothestv, and inflated
 * rows are reused through a tagged holder.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.tool.ConstantTool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ClothesAdapter extends BaseAdapter {
    private Context mContext;


    public ClothesAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The last three entries of clothesIv are left out, so with ten images the widget asks
        // only for positions 0 to 6.
        return ConstantTool.clothesIv.length-3;
    }

    @Override
    public Object getItem(int position) {
        return ConstantTool.clothesIv[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder vh =null;
        // Inflates and caches the two child views only when no recycled row is passed; a reused
        // row reads its holder back from the tag.
        if (view==null){
            vh=new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_teamcenter_build_clothes_item_lly,viewGroup,false);
            vh.clothesIv = (ImageView)view.findViewById(R.id.clothes_iv);
            vh.clothesTv = (TextView)view.findViewById(R.id.clothes_tv);
            view.setTag(vh);
        }else{
            vh=(ViewHolder)view.getTag();
        }
        vh.clothesIv.setImageResource(ConstantTool.clothesIv[postion]);
        // clothestv must have an entry for every position shown, since it is indexed the same way
        // as clothesIv.
        vh.clothesTv.setText(ConstantTool.clothestv[postion]);
        return view;
    }

    class ViewHolder{
        ImageView clothesIv;
        TextView clothesTv;
    }
}
