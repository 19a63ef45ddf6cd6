/*
 * Shows one content item's web page above a paged list of its comments, and lets the user write a
 * comment or share the item. onCreate reads the Content_List_Item extra, loads its url and fetches
 * the first comment page. RequestCommentList is the single fetch path. The shared refreshType and
 * pageIndex fields are set by onHeaderRefresh (reload from page 1) or onFooterRefresh (next page),
 * and they decide whether a reply replaces or extends the adapter. Writing a comment goes through
 * ContentSendTalke_Act, and its result reaches onActivityResult, which reloads the list.
 */
package GalviNex.App.Android.activity.category.content;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.Comment_talke_list_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Content_CommentRequest;
import GalviNex.App.Android.bll.net.model.Content_Comment_Sum_Response;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.CustomListView;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.VideoEnabledWebChromeClient;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class ContentDetail_Activity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private LoadingView loadingview;  
    private Content_List_Item list_item;
	
    //下拉上啦控件
  	private View footview;
  	/**
  	 * Label of the load-more footer; while a further page is loading it is hidden and the footer
  	 * spinner (myProgressBar1) shows instead.
  	 */
  	private TextView content_tv_Id;
  	/**
  	 * Clickable body of the footer row, hidden whenever the adapter already holds rowcount
  	 * comments.
  	 */
  	private RelativeLayout footrl;
  	
    private int refreshType=0;		//表示当前刷新的类型;0为刷新,1为加载更多;
    /**
     * Comment page to ask for, starting at 1. onFooterRefresh raises it, a failed further page
     * lowers it back, and a good reply overwrites it with the page the server reports.
     */
    private int pageIndex=1;
	private GetJsonResponse jsonResponse; 
	/**
	 * Last parsed comment reply; onFooterRefresh reads its rowcount and does nothing while it is
	 * null.
	 */
	private Content_Comment_Sum_Response commentResponse;
   
	private CustomListView commentlv;
	private WebView newsWebView;
	private VideoEnabledWebChromeClient chromeClient;
	
	
	private Comment_talke_list_Adapter list_Adapter;
    private TextView editcontentId;
    private ImageView content_shareId;
    private RelativeLayout addCommentRlId;
    private ProgressBar myProgressBar,myProgressBar1;
	private int newsid;
	private String url;
	private boolean isFullScreen;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingview=new LoadingView(this);
		jsonResponse=new GetJsonResponse();
		View view=loadingview.createView("");
		footview=LayoutInflater.from(ContentDetail_Activity.this).inflate(R.layout.activity_contentlist_more, null, false);
		footrl=(RelativeLayout)footview.findViewById(R.id.footviewid);
		content_tv_Id=(TextView)footview.findViewById(R.id.content_tv_Id);
		// No PullToRefreshView exists on this screen, so a tap on the footer stands in for a
		// footer pull and passes null.
		footrl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {							
					onFooterRefresh(null);
			}
		});
		
		list_Adapter=new Comment_talke_list_Adapter(this);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		findViewById(R.id.title_bar_Id).setVisibility(View.GONE);
		editcontentId=(TextView)findViewById(R.id.editcontentId);
		editcontentId.setOnClickListener(this);
		content_shareId=(ImageView)findViewById(R.id.content_shareId);
		content_shareId.setOnClickListener(this);
		addCommentRlId=(RelativeLayout)findViewById(R.id.addCommentRlId);
		// The comment bar stays hidden until the web page load has been started further down.
		addCommentRlId.setVisibility(View.GONE);
		myProgressBar=(ProgressBar)findViewById(R.id.myProgressBar);
		myProgressBar.setVisibility(View.GONE);
		myProgressBar1=(ProgressBar)footview.findViewById(R.id.progressBar1);
		myProgressBar1.setVisibility(View.GONE);
		commentlv=(CustomListView)findViewById(R.id.commentlv);
		// The footer row is 80 pixels high and spans the list width.
		footview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,80));
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		commentlv.addFooterView(footview, null, false);
		commentlv.setAdapter(list_Adapter);
		
		// The footer stays hidden until a reply shows that the server has more comments than the
		// adapter holds.
		footrl.setVisibility(View.GONE);
		
		findViewById(R.id.title_left_Id).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {							
					finish();
			}
		});
		
		// Content_Fragment puts the tapped item under this key. Without it list_item is null and
		// getUrl throws a NullPointerException.
		list_item=(Content_List_Item) getIntent().getSerializableExtra("Content_List_Item");	
		url=list_item.getUrl();
		newsid=list_item.getId();
	    RelativeLayout nonvideoview=(RelativeLayout)findViewById(R.id.nonVideoLayout);
	    FrameLayout videolayout=(FrameLayout)findViewById(R.id.videoLayout);
	    chromeClient = new VideoEnabledWebChromeClient(nonvideoview, videolayout);
	    newsWebView=(WebView)findViewById(R.id.news_webViewId);
	      chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
	        {
	            @Override
	            public void toggledFullscreen(boolean fullscreen)
	            {
	                // Enter or leave full screen while a video is shown
	                if (fullscreen)
	                {
	                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
	                    // OR-ing keeps the window's other flags, and keep-screen-on stops the
	                    // display from sleeping during playback.
	                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	                    getWindow().setAttributes(attrs);
	                    // System UI visibility flags exist only from API 14, so older devices get
	                    // just the window flags.
	                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	                    {
	                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	                    }
	                }
	                else
	                {
	                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
	                    // AND-ing with the complement clears only these two flags and leaves the
	                    // rest as they were.
	                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
	                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	                    getWindow().setAttributes(attrs);
	                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	                    {
	                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	                    }
	                }
	            }
	        });
		WebSettings settings=newsWebView.getSettings();
		// Scripts on the page get JavaScript, DOM storage and database support.
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		// With LOAD_NO_CACHE every opening fetches the page from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		newsWebView.setWebChromeClient(chromeClient);
		// The page load and the first comment request run side by side; neither waits for the
		// other.
		newsWebView.loadUrl(url);
		addCommentRlId.setVisibility(View.VISIBLE);
		RequestCommentList();
	}
	
@Override
protected void onResume() {
	super.onResume();
    try
    {
    	// WebView.onResume is called by reflection so the code still runs on API levels where that
    	// method is not public; a missing method is caught and printed.
    	newsWebView.getClass().getMethod("onResume").invoke(newsWebView,(Object[])null);
    } 
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
    } 
    catch (IllegalAccessException e)
    {
        e.printStackTrace();
    } 
    catch (InvocationTargetException e)
    {
        e.printStackTrace();
    }
    catch (NoSuchMethodException e) 
    {
        e.printStackTrace();
    }
}

@Override
protected void onPause() {
	super.onPause();
    try
    {
    	// Pausing the WebView stops its scripts and media while the activity is hidden; onResume
    	// above restarts them.
    	newsWebView.getClass().getMethod("onPause").invoke(newsWebView,(Object[])null);
    } 
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
    } 
    catch (IllegalAccessException e)
    {
        e.printStackTrace();
    }
    catch (InvocationTargetException e) 
    {
        e.printStackTrace();
    } 
    catch (NoSuchMethodException e) 
    {
        e.printStackTrace();
    }
}

	private void RequestCommentList()
	{

		Content_CommentRequest listRequest = new Content_CommentRequest();
		listRequest.setNewsid(newsid);
		listRequest.setPageindex(pageIndex);
		// Ten comments per page for this item, at the current pageIndex.
		listRequest.setPagesize(10);
		RequestNet.getRequestNet().RequestData(ContentDetail_Activity.this,Utils.IP_COMMENTLIST, listRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {				
						try {
							// Any exception here (bad JSON, a missing field) is printed and leaves
							// the list and pageIndex as they were.
							commentResponse=jsonResponse.jsonToContent_Comment_Sum_Response(new JSONObject(response));
							if(commentResponse.getReturncode().equals("0"))
							{
								int rowcount= commentResponse.getResult().getRowcount();
								// A reply changes the list only while the adapter holds fewer
								// items than rowcount. For example, with rowcount 25, page 1 gives
								// 10 items and the footer stays, and page 3 brings the count to 25
								// and hides it. With rowcount 0 nothing is replaced.
								if (list_Adapter.getCount()<rowcount) {
									if (refreshType==0) {
										// On a refresh the page replaces the list; on load-more,
										// the line below appends it.
										list_Adapter.setCommentData(commentResponse.getResult().getList());
									}
									else {
										list_Adapter.setFootCommentData(commentResponse.getResult().getList());
									}
									
									footrl.setVisibility(View.VISIBLE);
									content_tv_Id.setVisibility(View.VISIBLE);
									myProgressBar1.setVisibility(View.GONE);
									if (list_Adapter.getCount()>=rowcount) {
										footrl.setVisibility(View.GONE);
									}
								}
								else {
									footrl.setVisibility(View.GONE);
								}				
								
								// The page number comes from the server, so the next footer tap
								// continues from the page it confirmed.
								pageIndex=commentResponse.getResult().getPageindex();		
								
							}
							else
							{
								// A non-zero returncode only shows the server's message; the list
								// and footer stay as they were.
								Toast.makeText(ContentDetail_Activity.this, commentResponse.getMessage(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						// A failed further page is asked for again on the next tap, with the
						// footer's label back in place of its spinner.
						if (refreshType==1) {
							pageIndex--;
						}
						myProgressBar1.setVisibility(View.GONE);
						content_tv_Id.setVisibility(View.VISIBLE);
						Toast.makeText(ContentDetail_Activity.this, error,Toast.LENGTH_SHORT).show();
					}
				});


	}
	@Override
	protected int setContent_view() {
		return R.layout.activity_contentdetail_lly;
	}
	   @Override
	   protected void onActivityResult(int requestCode, int resultCode,
	    		 Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// A written comment (RESULT_OK) reloads the list from its first page, replacing it;
	    	// returning from the compose screen without sending reloads the first page only while
	    	// no further page has been added, so no page is appended twice.
	    	if (resultCode==RESULT_OK) {
	    		onHeaderRefresh(null);
	    	} else if (refreshType==0) {
	    		RequestCommentList();
	    	}
	    }
	   
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.editcontentId:
			{
				// onActivityResult goes by resultCode alone and never checks this request code
				// 111.
				Intent intent=new Intent(ContentDetail_Activity.this,ContentSendTalke_Act.class);
				intent.putExtra("newsid", newsid);
				startActivityForResult(intent, 111);
			}
				break;
			case R.id.content_shareId:
			{
				 // Douban, Sina, Tencent and QZone are removed from the share panel. The WeChat,
				 // WeChat Moments and QQ entries each get the item title as text, its url as link,
				 // its logo as image and an empty title.
				 final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
				 mController.getConfig().removePlatform( SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SINA,
							SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);
				 String textTitle=list_item.getTitle();
				 list_item.getContent();
				 String shareUrl=list_item.getUrl();
				 WeiXinShareContent wxContent=new WeiXinShareContent();
				 wxContent.setTitle("");
				 wxContent.setShareContent(textTitle);
				 wxContent.setShareImage(new UMImage(this, list_item.getLogo()));
				 wxContent.setTargetUrl(shareUrl);
				 mController.setShareMedia(wxContent);
				 
				 CircleShareContent cirContent=new CircleShareContent();
				 cirContent.setShareContent(textTitle);
				 cirContent.setTitle("");
				 cirContent.setShareImage(new UMImage(this, list_item.getLogo()));
				 cirContent.setTargetUrl(shareUrl);
				 mController.setShareMedia(cirContent);
				 
				 QQShareContent qqContent = new QQShareContent();
				 qqContent.setShareContent(textTitle);
				 qqContent.setTitle("");
				 qqContent.setTargetUrl(shareUrl);
				 qqContent.setShareImage(new UMImage(this, list_item.getLogo()));
				 mController.setShareMedia(qqContent);
				 // Opens the share panel over this activity.
				 mController.openShare(this, false);
			}
				break;

			default:
				break;
			}
		}

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Page 1 with refreshType 0 makes the reply replace the list instead of appending to
			// it.
			refreshType=0;
			pageIndex=1;
			RequestCommentList();
		}

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
		    // Before a comment response with a result arrives there is no rowcount, so a footer
		    // request does nothing.
		    if (commentResponse!=null && commentResponse.getResult()!=null)
		    {	    	
		    	// The footer goes on while pageIndex is below the reply's rowcount. For example,
		    	// rowcount 25 at page 2 asks for page 3. Once pageIndex reaches rowcount the
		    	// footer is hidden and a toast says there are no more comments.
		    	if (pageIndex < commentResponse.getResult().getRowcount()) {
		    		refreshType=1;
					pageIndex++;    	
					RequestCommentList();
					myProgressBar1.setVisibility(View.VISIBLE);
					content_tv_Id.setVisibility(View.GONE);
				} else {					
					footrl.setVisibility(View.GONE);
					Toast.makeText(ContentDetail_Activity.this, "没有更多评论了", Toast.LENGTH_SHORT).show();
				}
		    }  
			
		}
}
