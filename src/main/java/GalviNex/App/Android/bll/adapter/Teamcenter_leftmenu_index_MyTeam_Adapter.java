/*
 * Supplies the rows for a list of the user's teams, each showing a name, a logo and a circle that
 * marks the selected team. setMemberData replaces the rows and setSelectTeam moves the mark. Both
 * call notifyDataSetChanged, so the list redraws every row through getView.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Teamcenter_leftmenu_index_MyTeam_Adapter extends BaseAdapter
{

	private Context mcontext;
	private ArrayList<InfoCenter_MyTeam_Response_Result> teamList;
	/**
	 * Compared with each team's getId in getView; while it stays at the default 0, no row is
	 * marked unless some team has id 0.
	 */
	public int selectTeamId = 0;

	public Teamcenter_leftmenu_index_MyTeam_Adapter(Context context)
	{
		this.mcontext = context;
		teamList = new ArrayList<InfoCenter_MyTeam_Response_Result>();
	}

	public void setSelectTeam(int teamId)
	{
		selectTeamId = teamId;
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it do not appear until
	 * notifyDataSetChanged is called.
	 */
	public ArrayList<InfoCenter_MyTeam_Response_Result> getTeamList()
	{
		return teamList;
	}

	/**
	 * Copies the given teams into the existing list instead of keeping the caller's list; a null
	 * argument makes addAll throw after the old rows have already been cleared.
	 */
	public void setMemberData(ArrayList<InfoCenter_MyTeam_Response_Result> teams)
	{
		teamList.clear();
		teamList.addAll(teams);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return teamList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return teamList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;
		// Recycled rows reuse the views cached in the ViewHolder tag, so only newly inflated rows
		// pay for the findViewById lookups.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_teamcenter_leftmenu_index_item_lly, parent,
					false);
			viewHolder.team_photoid = (RoundAngleImageView) convertView.findViewById(R.id.team_photoid);
			viewHolder.team_nametvid = (TextView) convertView.findViewById(R.id.team_nametvid);
			viewHolder.team_selectid = (ImageView) convertView.findViewById(R.id.team_selectid);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();

		}

		InfoCenter_MyTeam_Response_Result teamItem = teamList.get(postion);
		viewHolder.team_nametvid.setText(teamItem.getName());
		if (teamItem.getLogo() != null)
		{
			// A logo containing a scheme separator is loaded through ImageManager; any other value
			// must be a decimal index into ConstantTool.imageS, e.g. "3" shows imageS[3], while
			// non-numeric text or an out-of-range index throws.
			if (teamItem.getLogo().contains("://"))
			{
				ImageManager.from(mcontext).displayImage(viewHolder.team_photoid, teamItem.getLogo(), 0);
			} else
			{
				int imageIndex = Integer.parseInt(teamItem.getLogo());
				viewHolder.team_photoid.setImageResource(ConstantTool.imageS[imageIndex]);
			}
		} else
		{
			// Cleared explicitly so that a recycled row does not keep showing the previous team's
			// logo; the selection circle below is likewise set in both branches for the same
			// reason.
			viewHolder.team_photoid.setImageDrawable(null);
		}

		if (selectTeamId == teamItem.getId())
		{
			viewHolder.team_selectid.setImageResource(R.drawable.select_circle);
		} else
		{
			viewHolder.team_selectid.setImageResource(R.drawable.noselect_circle);
		}
		return convertView;
	}

	class ViewHolder
	{
		RoundAngleImageView team_photoid;
		TextView team_nametvid;
		ImageView team_selectid;
	}

}
