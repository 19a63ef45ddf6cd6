/*
 * Feeds a banner ViewPager with one full-width, centre-cropped ImageView per page. instantiateItem
 * maps each page to a banner by taking its position modulo the banner count, so the pages cycle
 * through the banners over and over. Until setHeadImageData supplies banners, every page shows the
 * u_loading2 drawable. getItemPosition then makes each data change rebuild the pages.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Banners_Response;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class TeamCenterHeadAdapter extends PagerAdapter{

	
	private Context mcontext;

	/**
	 * Created once in the constructor and shared by every page.
	 */
	private ImageManager im;

	private ArrayList<Team_GetIndexInfo_Banners_Response> imageBanners;
	
	public TeamCenterHeadAdapter(Context context) {
		this.mcontext = context;
		this.imageBanners = new ArrayList<Team_GetIndexInfo_Banners_Response>();
		im = ImageManager.from(this.mcontext);
	}
	
	// effectively endless paging; positions wrap around the banner list
	@Override
	public int getCount() {

		return Integer.MAX_VALUE;

	}
	
	public void setHeadImageData(
			ArrayList<Team_GetIndexInfo_Banners_Response> banners) {

		// Adds to the banners already held instead of replacing them, so a second call lengthens
		// the list and changes which banner each position maps to.
		imageBanners.addAll(banners);
		notifyDataSetChanged();

	}

	@Override
	public Object instantiateItem(View view, final int position) {

		ImageView imageView = new ImageView(mcontext);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		imageView.setLayoutParams(params);
		// The size check avoids a modulo by zero before any banner arrives. Example: with three
		// banners, page 7 shows banner 7 % 3 = 1, the second one.
		if (this.imageBanners.size() > 0){
			im.displayImage(imageView,
					imageBanners.get(
							position % imageBanners.size()).getLogo(),
					R.drawable.u_loading2,true);
		}
		else{
			imageView.setImageResource(R.drawable.u_loading2);
		}

		((ViewPager) view).addView(imageView);

		return imageView;
	}
	
	/**
	 * Pages made before the banners arrived show the loading image; POSITION_NONE has
	 * notifyDataSetChanged make them again with their banner.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Removes the page view that instantiateItem added; that view is also the key object, which
	 * isViewFromObject compares by identity.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	
	@Override
	public Parcelable saveState() {
		// No paging state is kept, and restoreState below ignores what it is given.
		return null;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
	
	@Override
	public void startUpdate(View container) {
	}
	
	@Override
	public void finishUpdate(View container) {
	}




}
