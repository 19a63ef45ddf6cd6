/*
 * Shows the tail of ConstantTool.imageS as an icon grid. getCount, getItem and getView all add
 * FIRST_ICON to the position, so each cell and the index returned on a tap point at the same icon.
 * getView keeps a ViewHolder in each cell's tag, so the ImageView is looked up only once per
 * inflated cell.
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

/**
 * Grid of the preset team icons of TeamCenter_Builde_Icon_Activity. Its tap returns position + 30
 * as an index into ConstantTool.imageS, so cell p shows imageS[30 + p] and the grid holds the
 * icons from index 30 to the end of the array.
 */
class GridAdapter extends BaseAdapter {
    /** First ConstantTool.imageS index shown; must match the offset the icon screen returns. */
    private static final int FIRST_ICON = 30;
    private Context mContext;

    public GridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Math.max keeps the count at 0 rather than negative when imageS has 30 or fewer entries;
        // with 42 entries the grid has 12 cells, positions 0 to 11 showing imageS[30] to
        // imageS[41].
        return Math.max(0, ConstantTool.imageS.length - FIRST_ICON);
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon's resource id, the value getView passes to setImageResource, boxed as
        // an Object.
        return ConstantTool.imageS[FIRST_ICON + position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_teamcenter_build_icon_item_lly, viewGroup, false);
            vh.iconIv = (ImageView) view.findViewById(R.id.build_icon_itemIvId);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Set on every call, because a recycled cell still shows the icon of the position it last
        // held.
        vh.iconIv.setImageResource(ConstantTool.imageS[FIRST_ICON + position]);
        return view;
    }

    class ViewHolder {
        ImageView iconIv;
    }
}
