/*
 * Shows a fixed list of three titles, built once in the constructor, as rows of a shared
 * property-item layout whose text view is cached per row in a holder.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class LvAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<String> titleArr;

    public LvAdapter(Context context){
        this.mcontext=context;
        titleArr=new ArrayList<>();
        titleArr.add("学校");
        titleArr.add("公司");
        titleArr.add("社会");
    }

    @Override
    public int getCount() {
        // Always three, since titleArr is filled only in the constructor and never changed
        // afterwards.
        return titleArr.size();
    }

    @Override
    public Object getItem(int i) {
        return titleArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder vh=null;
        // Inflates only when no recycled row is passed; a reused row already carries its holder as
        // its tag, so only the text is rebound below.
        if (contentView==null){
            vh=new ViewHolder();
            contentView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_teamcenter_build_property_item_lly,viewGroup,false);
            vh.titleTv=(TextView)contentView.findViewById(R.id.property_item_title);
            contentView.setTag(vh);
        }else{
            vh=(ViewHolder)contentView.getTag();
        }
        vh.titleTv.setText(titleArr.get(i));


        return contentView;
    }


    class ViewHolder{
        TextView titleTv;
    }
}
