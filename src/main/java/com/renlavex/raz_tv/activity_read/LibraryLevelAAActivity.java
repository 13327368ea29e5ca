/*
 * Shows the level aa book grid. It builds twenty EpisodeBook entries from
 * ConstantBook.dataLevelAAArray, reads the cached purchase flags, and hands both to a PageAdapter
 * on the grid. On creation it also attaches item click and selection listeners and starts a
 * ClassroomLoadTask. Results from other screens set flags that onResume acts on: request 2 reloads
 * the flags and rebuilds the adapter, and request 1 fetches the purchase list on a background
 * thread when a network is available.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.adapter.PageAdapter;
import com.renlavex.raz_tv.config.BookEntry;
import com.renlavex.raz_tv.config.EpisodeBook;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.ConstantBook;
import com.renlavex.raz_tv.utils.ConstantBuyId;
import com.renlavex.raz_tv.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class LibraryLevelAAActivity extends BaseActivity{
	
	Context context;
	
	private GridView levelGrid;
	private List<EpisodeBook> books;
	
	private TextView titleText;

	PageAdapter adapter;
	
	List<BookEntry> items;
	
	int selectedPage = 1;
	
	/**
	 * Sized to match the 18-entry loop in loadBuyStatus; replaced by the array CacheSp returns.
	 */
	private Object[] buyStatus = new Object[18];
	boolean[] items_bouhtNo = new boolean[18];
	
	/**
	 * 购买状态
	 */
	boolean isBuy = false;
	
	boolean needPurchaseRefresh = false;
	
	private boolean needRefresh = false;
	
	
	Handler handler = new ClassroomMessageHandler(this);

	
	private void initBooks() {		
		context = LibraryLevelAAActivity.this;
		books = new ArrayList<EpisodeBook>();
		items = new ArrayList<BookEntry>();
		loadBuyStatus();   
		for (int i = 0; i < 20; i++) {
			EpisodeBook book = new EpisodeBook();
			book.path = ConstantBook.dataLevelAAArray[i][0];
			book.title = ConstantBook.dataLevelAAArray[i][1];
			books.add(book);
		}
	}
	
	/**
	 * Needs context to be set first. The CacheSp array must hold at least 18 entries with a
	 * non-null Boolean at index 0; otherwise the loop or the unboxing throws.
	 */
	final void loadBuyStatus(){
		buyStatus  = new CacheSp().booksBuyStatus(context, ConstantBuyId.epBooksId);	
		System.out.println("isBuy :"+buyStatus);
		
		// entry 0 holds a Boolean, the others hold Integer flags
		for(int i=0;i<18;i++){

			if(i>0){
					if(buyStatus[i]==(Integer)0){
						items_bouhtNo[i]=false;
					}
					else{
						items_bouhtNo[i]=true;
					}
			}
			else{
				items_bouhtNo[i]=(Boolean) buyStatus[i];	
			}
		}
	
		// isBuy repeats entry 0 and is passed to the adapter alongside the per-item flags.
		isBuy=(Boolean) buyStatus[0];
	}
	
	private void initViews() {		
				
		levelGrid = (GridView) findViewById(R.id.library_level_grid_view);
		titleText = (TextView) findViewById(R.id.library_level_title);
		
		setupAdapter();
		

	}
	
	private void setTitle() {
		titleText.setText("Level aa");
	}
	
	final void setListeners() {
		
		levelGrid.setOnItemClickListener(new LevelItemClickListener(this));
				
		levelGrid.setOnItemSelectedListener(new LevelItemSelectedListener(this));
	}
	
	/**
	 * Creating a new adapter is how freshly loaded purchase flags reach the grid.
	 */
	final void setupAdapter(){
		

		adapter = new PageAdapter(books, context, screenWidth, isBuy, items_bouhtNo);
		levelGrid.setAdapter(adapter);		
	}
		
	private void getPurchasesList() {
		MyToast mytoast=new MyToast();
		// When offline, only a toast is shown and no request is started.
		if (!mytoast.hasInternetConnection(context)) {
			mytoast.showTextToast(context, "网络异常，请先检查网络是否连接");
		} else {
			new Thread(new PurchasesListRunnable(this)).start();
		}

	}
	
	private void getVideo() {

		new ClassroomLoadTask(this).execute();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			needPurchaseRefresh = true;
			break;
		case 2:
			needRefresh = true;
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_basebooks_channel_classroom);
		// initBooks must come before initViews, because setupAdapter reads the books, context and
		// purchase flags that initBooks fills.
		initBooks();
		initViews();
		setTitle();
		getVideo();
		setListeners();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh){
			// needRefresh is cleared before reloading, so one returned result triggers one
			// rebuild.
			needRefresh = false;
			loadBuyStatus();
			setupAdapter();
		}
		if (needPurchaseRefresh) {
			getPurchasesList();
		}
	}


}
