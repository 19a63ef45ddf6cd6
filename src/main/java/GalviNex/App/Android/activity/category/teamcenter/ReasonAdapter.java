/*
 * Lists four fixed reason texts, each shown as a single text view inside a freshly built linear
 * layout rather than an inflated row.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class ReasonAdapter extends BaseAdapter {
    private ArrayList<String> reasonArr=new ArrayList();
    private Context context;

    public ReasonAdapter(Context mContext){
        reasonArr.add("活动当天要上课");
        reasonArr.add("活动当天要上班");
        reasonArr.add("活动当天要出差");
        reasonArr.add("有伤病还未痊愈");
        this.context=mContext;
    }

    @Override
    public int getCount() {
        return reasonArr.size();
    }

    @Override
    public Object getItem(int i) {
        return reasonArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new layout and text view for the row.
        LinearLayout lly=new LinearLayout(context);
        // Width fills the parent and height is 52 raw pixels, since LayoutParams sizes are in
        // pixels; the LinearLayout.LayoutParams copy keeps both values.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 52);
        TextView tv=new TextView(context);
        tv.setText(reasonArr.get(i));
        tv.setLayoutParams(new LinearLayout.LayoutParams(lp));
        lly.addView(tv);
        return lly;
    }
}
