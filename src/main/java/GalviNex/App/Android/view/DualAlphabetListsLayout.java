/*
 * Presents a two-level picker: a first list with a title bar and optional alphabet side bar, and a
 * second list with its own side bar that animates in when the caller supplies its adapter. The
 * caller drives the flow. setFirstListDataAdapter shows level one and caches its title,
 * setSecondListDataAdapter animates to level two, and the back arrow or leftBackClick returns to
 * level one with the cached title. Each list's tag holds the title it was given, and item clicks
 * and side-bar letters are forwarded to four optional listeners.
 */
package GalviNex.App.Android.view;

import GalviNex.App.Android.R;
import GalviNex.App.Android.tool.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DualAlphabetListsLayout  extends LinearLayout{

	private ImageView topbar_left_iv;// 返回按钮
	private TextView topbar_title_tv;// 标题

	private TextView tv_firsttips_tv;
	private TextView tv_secondtips_tv;

	private LinearLayout layout_first_alphabet_list;
	private ListView lv_first_list;

	private SideBar bar_first_alphabet;

	private LinearLayout layout_second_alphabet_list;
	private ListView lv_second_list;

	private SideBar bar_second_alphabet;

	private OnFirstListItemClickListener firstlistener;//第一列表点击
	private OnSecondListItemClickListener secondlistener;
	private OnFirstAlphabetListClickListener firstalphabetlistener;//第一字母列表点击
	private OnSecondAlphabetListItemClickListener secondalphabetlistener;

	private List<String> firstLetterList;
	private List<String> secondLetterList;

	private LayoutInflater inflater;

	// 1. 列表切换动画
	private Animation secondInAnimation;
	private Animation firstInAnimation;
	private Animation firstOutAnimation;
	private Animation secondOutAnimation;
	/**
	 * The title given to setFirstListDataAdapter, restored to the title bar when going back from
	 * the second list.
	 */
	private String firstListViewTagCache;


	public DualAlphabetListsLayout(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each constructor inflates the layout into this view before initView looks up its
		// children, and initView must run before initEvent attaches listeners to them.
		inflater.inflate(R.layout.layout_dualalphabetlists, this);

		initData();
		initView();
		initEvent();

	}
	public DualAlphabetListsLayout(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_dualalphabetlists, this);
 
		initData();
		initView();
		initEvent(); 
	}
	/**
	 * Returning true consumes every touch that reaches this layout, so it does not pass to views
	 * behind it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	};
	/**
	 * 第二列表切换到第一列表
	 */
	private void second2firstAnimation(){
		//先设置布局可见，再开始动画
		layout_first_alphabet_list.setAnimation(firstInAnimation);
		layout_second_alphabet_list.setAnimation(secondOutAnimation);
		layout_first_alphabet_list.setVisibility(View.VISIBLE);
		layout_second_alphabet_list.setVisibility(View.GONE);
		// Both lists animate at once, one coming in while the other goes out, pairing fodein2 with
		// fodeout2 here and fodein with fodeout in the opposite direction.
		firstInAnimation.start();
		secondOutAnimation.start();
	}

	/**
	 * 第一列表切换到第二列表
	 */
	private void first2secondAnimation(){
		//先设置布局可见，再开始动画
		layout_second_alphabet_list.setAnimation(secondInAnimation);
		layout_first_alphabet_list.setAnimation(firstOutAnimation);
		layout_first_alphabet_list.setVisibility(View.GONE);
		layout_second_alphabet_list.setVisibility(View.VISIBLE);
		secondInAnimation.start();
		firstOutAnimation.start();
	}
	/**
	 * 注意，传进去的Adapter是已经设了事件监听的对象
	 * 设置第一个Listview的Adapter对象和标题栏标题
	 * */
	public void setFirstListDataAdapter(String title,ListAdapter adapter){
		// This always returns to the first list without animation and hides the back arrow, even
		// if the second list was showing.
		this.firstListViewTagCache=title;
		topbar_title_tv.setText(title);
		// Item clicks read this tag with toString(), so a list must be given a title here before
		// its clicks can reach the listener.
		lv_first_list.setTag(title);
		topbar_left_iv.setVisibility(View.INVISIBLE);
		layout_second_alphabet_list.setVisibility(View.GONE);
		layout_first_alphabet_list.setVisibility(View.VISIBLE);
		// A null adapter keeps whatever adapter the list already has, so only the title and the
		// level change.
		if(adapter!=null){
			lv_first_list.setAdapter(adapter);
		}
	}
	public void setFirstLetterList(List<String> letterlist){
		this.firstLetterList=letterlist;
		// A null or empty list hides the side bar; otherwise the bar is drawn with the letters and
		// 13 dp converted to pixels.
		if(letterlist!=null&&letterlist.size()>0){
			bar_first_alphabet.setVisibility(View.VISIBLE);
			bar_first_alphabet.drawSldeBar(letterlist, Utils.dip2px(this.getContext(), 13));
		}
		else{
			bar_first_alphabet.setVisibility(View.GONE);
		}
	}
	/**
	 * 注意，传进去的Adapter是已经设了事件监听的对象
	 * 设置第二个Listview的Adapter对象和标题栏标题
	 * */
	public void setSecondListDataAdapter(String title,ListAdapter adapter){
		topbar_title_tv.setText(title);
		lv_second_list.setTag(title);
		topbar_left_iv.setVisibility(View.VISIBLE);
		// Unlike the first-list setter, this animates the switch on every call, even if the second
		// list is already showing.
		first2secondAnimation();
		if(adapter!=null){
			lv_second_list.setAdapter(adapter);
		}
	}
	public void setSecondLetterList(List<String> letterlist){
		this.secondLetterList=letterlist;
		if(letterlist!=null&&letterlist.size()>0){
			bar_second_alphabet.setVisibility(View.VISIBLE);
			bar_second_alphabet.drawSldeBar(letterlist, Utils.dip2px(this.getContext(), 13));
		}
		else{
			bar_second_alphabet.setVisibility(View.GONE);
		}
	}

	private void initData(){
		// Both fields are still null when the constructors call this, so each starts as an empty
		// list; the letter setters may later replace it with null.
		if(this.firstLetterList==null){
			firstLetterList=new ArrayList<String>();
		}
		if(this.secondLetterList==null){
			secondLetterList=new ArrayList<String>();
		}
	}
	public String getTopBar_Title_Tv(){
		return topbar_title_tv.getText().toString();
	}


	private void initView() {
		topbar_left_iv = (ImageView) findViewById(R.id.topbar_left_iv);
		topbar_title_tv = (TextView) findViewById(R.id.topbar_title_tv);

		tv_firsttips_tv = (TextView) findViewById(R.id.tv_firsttips_tv);
		tv_secondtips_tv = (TextView) findViewById(R.id.tv_secondtips_tv);

		layout_first_alphabet_list = (LinearLayout) findViewById(R.id.layout_first_alphabet_list);
		lv_first_list = (ListView) findViewById(R.id.lv_first_list);
		bar_first_alphabet = (SideBar) findViewById(R.id.bar_first_alphabet);

		layout_second_alphabet_list = (LinearLayout) findViewById(R.id.layout_second_alphabet_list);
		lv_second_list = (ListView) findViewById(R.id.lv_second_list);
		bar_second_alphabet = (SideBar) findViewById(R.id.bar_second_alphabet);
		//动画
		secondInAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fodein); 
		firstInAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fodein2);
		firstOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fodeout); 
		secondOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fodeout2); 
	}
	public void leftBackClick(){
		// Only the title and visibility change; the second list keeps its adapter, so a later
		// setSecondListDataAdapter with a null adapter shows the old rows again.
		this.topbar_title_tv.setText(this.firstListViewTagCache);
		this.topbar_left_iv.setVisibility(View.INVISIBLE);
		second2firstAnimation();
	}
	private void initEvent() {
		topbar_left_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back acts only while the second list is showing; on the first level the tap is
				// ignored.
				if(layout_second_alphabet_list.getVisibility()==View.VISIBLE){
					leftBackClick();
				}
			}
		});

		lv_first_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(firstlistener!=null){
					// Reports the tapped row position and the list's tag, which is the title last
					// given to setFirstListDataAdapter.
					firstlistener.onClick(position,arg0.getTag().toString());
				}
			}	
		});
		bar_first_alphabet.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener(){
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters from the side bar are passed straight through; with no listener set,
				// touching the bar does nothing.
				if(firstalphabetlistener!=null){
					firstalphabetlistener.onClick(s);
				}
			}	
		});
		lv_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(secondlistener!=null){
					secondlistener.onClick(position,arg0.getTag().toString());
				}
			}	
		});
		bar_second_alphabet.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener(){
			@Override
			public void onTouchingLetterChanged(String s) {
				if(secondalphabetlistener!=null){
					secondalphabetlistener.onClick(s);
				}
			}	
		});
	}

	/**
	 * Negative positions, such as -1, are ignored rather than passed to setSelection.
	 */
	public void setFirstListViewSelection(int p){
		if(p>=0)
			lv_first_list.setSelection(p);
	}
	public void setSecondListViewSelection(int p){
		if(p>=0)
			lv_second_list.setSelection(p);
	}
	public void setFirstListItemClickListener(OnFirstListItemClickListener l){
		this.firstlistener=l;
	}
	public void setSecondListItemClickListener(OnSecondListItemClickListener l){
		this.secondlistener=l;
	}

	public void setFirstListAlphabetClickListener(OnFirstAlphabetListClickListener l){
		this.firstalphabetlistener=l;
	}
	public void setSecondListAlphabetClickListener(OnSecondAlphabetListItemClickListener l){
		this.secondalphabetlistener=l;
	}
	public ListView getLv_first_list() {
		return lv_first_list;
	}
	public ListView getLv_second_list() {
		return lv_second_list;
	}
	public SideBar getBar_first_alphabet() {
		return bar_first_alphabet;
	}
	public SideBar getBar_second_alphabet() {
		return bar_second_alphabet;
	}
	public TextView getFirstTipsTextview(){
		return tv_firsttips_tv;
	}
	public TextView getSecondTipsTextview(){
		return tv_secondtips_tv;
	}
	public interface OnFirstListItemClickListener{
		void onClick(int position,String tag);	
	}
	public interface OnSecondListItemClickListener{
		void onClick(int position,String tag);	
	}
	public interface OnFirstAlphabetListClickListener{
		void onClick(String letter);	
	}
	public interface OnSecondAlphabetListItemClickListener{
		void onClick(String letter);	
	}
}
