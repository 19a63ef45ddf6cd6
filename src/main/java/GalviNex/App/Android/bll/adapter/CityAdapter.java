/*
 * Binds a list of AllCity entries to rows that each hold a city name and a flag image. Rows are
 * inflated once, and a ViewHolder stored in the view's tag is reused on later binds.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.AllCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<AllCity> cityList; // 城市数据源
    private boolean isFromNewInstall;//是否是第一次安装

    /*
     * 构造函数
     */
    public CityAdapter(Context context, List<AllCity> cityList, boolean isFromNewInstall) {
        this.context = context;
        this.cityList = cityList;
        this.isFromNewInstall = isFromNewInstall;
    }

    /**
     * The row count is the size of the list passed to the constructor, so that list must not be
     * null.
     */
    public int getCount() {
        return cityList.size();
    }

    public Object getItem(int position) {
        // Returns the position number itself rather than the AllCity at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_city, parent, false);
            vh = new ViewHolder();
            vh.tv_citychoice_name = (TextView) convertView
                    .findViewById(R.id.tv_citychoice_name);
            vh.iv_citychoice_flag = (ImageView) convertView
                    .findViewById(R.id.iv_citychoice_flag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            // A recycled row still shows the previous city's name and flag state, so both are
            // cleared before this position is bound.
            vh.tv_citychoice_name.setText("");
            vh.iv_citychoice_flag.setVisibility(View.INVISIBLE);
        }

        vh.tv_citychoice_name.setText(cityList.get(position).getName());

        // Both branches hide the flag, so every row shows it as invisible whatever the value of
        // isFromNewInstall.
        if (isFromNewInstall) {
            vh.iv_citychoice_flag.setVisibility(View.INVISIBLE);
        } else {
            vh.iv_citychoice_flag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_citychoice_name;
        private ImageView iv_citychoice_flag;
    }
}
