/*
 * Decodes the "ids" extra into a content category and shows a non-cancelable purchase dialog whose
 * title depends on that category. onCreate reads the first one or two characters of ids to set
 * category and ebookType. showBuyDialog then builds the title, in some cases from locally stored
 * ebook prices, and attaches focus and click listeners to the buy and quit buttons. openPayOrLogin
 * either sends the user to a login screen or returns result code 1, and it finishes the activity
 * in both cases.
 */
package com.renlavex.raz_tv.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Tools;

public class BuyDialogActivity extends Activity {

	Context context;
	AlertDialog dialog;
	String ids ;
	private String categoryCode;
	private int category = -1;
	private int ebookType = 0;

	final void openPayOrLogin(final Context context, String productId) {
		// When the user is not logged in, the login screen is chosen with Tools.isLetv on the
		// context field, while the Intent is built with the parameter. The activity then finishes.
		if(!User.isLogin(context)){
			if(Tools.isLetv(this.context))
				context.startActivity(new Intent(context, LetvLoginActivity.class));
			else
				context.startActivity(new Intent(context, PhoneLoginActivity.class));
		    finish();
		} else {
			// The logged-in path returns result code 1 with an empty Intent before finishing.
			setResult(1, new Intent());
			String token = new AccessToken().getAccessToken(context);
			String pay_url = "http://oauth.pay.example/payment/alipay_web?" + "access_token=" + token
					+ "&product_id=" + productId;
			finish();
		}
	}

	//参数type："0"按ids的分类显示，"1"显示购买标题
	private void showBuyDialog(String type){
		
		// The content is set on the dialog's window after show(), so every view below is looked up
		// through the window rather than the activity. setCancelable(false) stops the back key
		// from dismissing it, leaving only the button listeners to close it.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.buydialog);

		TextView titleText = (TextView) window.findViewById(R.id.textId);
		ImageButton buyBtn = (ImageButton) window.findViewById(R.id.buyOkBtnId);
		ImageButton quitBtn = (ImageButton) window.findViewById(R.id.quitBtnId);
		ImageView leftImage = (ImageView) window.findViewById(R.id.leftArrowId);
		ImageView rightImage = (ImageView) window.findViewById(R.id.rightArrowId);

		String titleString = "";
		// Type "0" titles come from the category tables. Category 3 and unknown codes leave the
		// title empty.
		if(type.equals("0")){
			
			if(category == 0){
				titleString = CommonUtil.buyBasic[0][0];
				
			}else if(category == 1){
				titleString = CommonUtil.buyEpCountry[0][0];
					
			}else if(category == 2){
				if(ebookType == 1){
					//从本地读取存储的价格
					String[] priceArr = CommonSharePreferences.getEbookPrice(context, 1);
					// The text built below treats priceArr[0] as the original price and
					// priceArr[1] as the price shown. An empty priceArr[0] means no price is
					// stored. With {"30.00","20.00"}, the title ends in "20.00元(原价30.00元)". With
					// {"20.00","20.00"} or an original of "0.00", it shows only "20.00元".
					if(!priceArr[0].equals("")){//如果有
						if(priceArr[0].equals("0.00") || priceArr[0].equals(priceArr[1])){//如果为免费或无折扣
							titleString = CommonUtil.buyEpBooks[0][0] + priceArr[1] + "元";
						}else{
							titleString = CommonUtil.buyEpBooks[0][0] + priceArr[1] + "元(原价" + priceArr[0] + "元)";
						}
					}else{//如果没有，提示连接网络
						titleString = CommonUtil.buyEpBooks[0][0];
						Toast.makeText(context, "请连接网络！", Toast.LENGTH_LONG).show();
					}
				}else if(ebookType == 2){
					//从本地读取存储的价格
					String[] priceArr = CommonSharePreferences.getEbookPrice(context, 2);
					if(!priceArr[0].equals("")){//如果有
						if(priceArr[0].equals("0.00") || priceArr[0].equals(priceArr[1])){//如果为免费或无折扣
							titleString = CommonUtil.buyAfBooks[0][0] + priceArr[1] + "元";
						}else{
							titleString = CommonUtil.buyAfBooks[0][0] + priceArr[1] + "元(原价" + priceArr[0] + "元)";
						}
					}else{//如果没有，提示连接网络
						titleString = CommonUtil.buyAfBooks[0][0];
						Toast.makeText(context, "请连接网络！", Toast.LENGTH_LONG).show();
					}
				}else if(ebookType == 3){
					//从本地读取存储的价格
					String[] priceArr = CommonSharePreferences.getEbookPrice(context, 3);
					if(!priceArr[0].equals("")){//如果有
						if(priceArr[0].equals("0.00") || priceArr[0].equals(priceArr[1])){//如果为免费或无折扣
							titleString = CommonUtil.buyLevelBBooks[0][0] + priceArr[1] + "元";
						}else{
							titleString = CommonUtil.buyLevelBBooks[0][0] + priceArr[1] + "元(原价" + priceArr[0] + "元)";
						}
					}else{//如果没有，提示连接网络
						titleString = CommonUtil.buyLevelBBooks[0][0];
						Toast.makeText(context, "请连接网络！", Toast.LENGTH_LONG).show();
					}
				}
				
			}

			
		}else if(type.equals("1")){
			titleString = CommonUtil.buyTitle[0];
		}

		titleText.setText(titleString);
		titleText.setTextSize(16);
		CommonUtil.setBtnFocus(buyBtn);
		leftImage.setVisibility(View.VISIBLE);
		
		buyBtn.setOnFocusChangeListener(new FocusShowHideListener(this, leftImage, rightImage));
		quitBtn.setOnFocusChangeListener(new FocusHideShowListener(this, leftImage, rightImage));
		quitBtn.setOnClickListener(new DismissFinishListener(this));
		// The click listener receives the same type string that chose the title.
		buyBtn.setOnClickListener(new PayOptionClickListener(this, type));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buydlgbackground);

		this.context = this;

		Intent intent = getIntent();
		ids = intent.getExtras().getString("ids");
		
		//如果不是列表内内容
		if(ids == null || ids.equals("") || ids.equals("-1") || ids.length()<=3){
			//如果为列表外内容
			if(ids != null && ids.equals("-1")){
				String type = "1";
				showBuyDialog(type);
			}
			return;
		}
		//如果为列表内容
		categoryCode = ids.substring(0, 1);
		//判断为何种内容
		if(categoryCode.equals("1")){
			category = 0;
		}else if(categoryCode.equals("2")){
			category = 1;
		}else if(categoryCode.equals("3")){
			category = 2;
			String str = ids.substring(0, 2);
			if(str.equals("31"))
				ebookType = 1;
			else if(str.equals("32"))
				ebookType = 2;
			else if(str.equals("33"))
				ebookType = 3;
		}else if(categoryCode.equals("4")){
			category = 3;
		}

		String type = "0";
		showBuyDialog(type);
	}

}
