/*
 * Builds the option list for one field of the publish form. The constructor picks one of four
 * fixed string tables by a field constant from TeamCenter_Publish_AddInfo_Fragment and copies it
 * into titleArr, which the adapter methods read to fill property-item rows. Formations also need a
 * second index that chooses the activity-type row.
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

class PublisAdapter extends BaseAdapter{
    private Context mcontext;
    private ArrayList<String> titleArr;
    private String[] actTypes={"比赛-5人制","比赛-7人制","比赛-9人制","比赛-11人制","训练","团建"};
    /**
     * One row per entry of actTypes, in the same order, so gamelayouts[k] holds the formations for
     * actTypes[k]; the last two rows repeat the first.
     */
    private String[][] gamelayouts={
            {"3-1","2-2","1-2-1"},
            {"3-2-1","3-2-0","2-2-1-1","2-3-1"},
            {"3-3-2","3-4-1","4-3-1"},
            {"3-4-3","3-5-2","3-6-1","4-3-3","4-4-2","4-5-1","5-3-2","5-4-1"},
            {"3-1","2-2","1-2-1"},
            {"3-1","2-2","1-2-1"}
    };
    private String[] areaS={"室内场地","人工草皮","天然草皮"};
    private String[] shoeselects={"平底(IC)","碎丁(TF)","短钉(AG)","中长钉(HG)","长钉(FG)"};
    public PublisAdapter(Context context,int index, int gamely_index){
        this.mcontext=context;
        titleArr=new ArrayList<>();
        setArrayData(index,gamely_index);
    }

    /**
     * Appends to titleArr without clearing it, so a second call adds its options after the
     * existing ones. gamely_index is read only in the gamelayout case and must then be 0 to 5;
     * with 3 it adds the eight formations of that row. An index that matches no case leaves the
     * list unchanged, and an empty list shows no rows.
     */
    public void setArrayData(int index, int gamely_index){
        switch (index){
            // The case labels must be compile-time int constants of that fragment, as a Java
            // switch requires.
            case TeamCenter_Publish_AddInfo_Fragment.activitytype:
                for (int i = 0; i < actTypes.length; i++) {
                    titleArr.add(actTypes[i]);
                }
                break;
            case TeamCenter_Publish_AddInfo_Fragment.gamelayout:
                for (int i = 0; i < gamelayouts[gamely_index].length; i++) {
                    titleArr.add(gamelayouts[gamely_index][i]);
                }
                break;
            case TeamCenter_Publish_AddInfo_Fragment.areatype:
                for (int i = 0; i < areaS.length; i++) {
                    titleArr.add(areaS[i]);
                }
                break;
            case TeamCenter_Publish_AddInfo_Fragment.shoeSelect:
                for (int i = 0; i <shoeselects.length; i++) {
                    titleArr.add(shoeselects[i]);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public int getCount() {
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
        // Inflation happens only for new rows; recycled rows reuse the holder stored in their tag.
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
