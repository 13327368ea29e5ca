/*
 * Shows a purchase confirmation screen for one product and sends the pay button to a payment flow
 * chosen by device type. onCreate must run initData before initViews, because initViews uses the
 * scale factors, the position helper and buyType that initData sets. initData also starts a
 * background PayOrderRunnable for the productId extra. The payment field is not assigned by these
 * methods, and onClick forwards order details only when it is non-null.
 */
package com.renlavex.raz_tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_pay.BfPayActivity;
import com.renlavex.raz_tv.activity_pay.LetvPayActivity;
import com.renlavex.raz_tv.base.PayMent;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.Tools;

public class BuyDialog2Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView handImage;
	private ViewHelper positionHelper;
	private RelativeLayout rootLayout; 
	PayMent payment;
	private Button payButton;
	private TextView titleText;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
    private String buyType = "";
    private String productId = "";
	private String productTitle = "";
	private float productPrice = 0.0f;
	
	private void initData() {

		// Positions are laid out for a 1280x720 design, so a 1920x1080 screen gives scaleX and
		// scaleY of 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;

		positionHelper = new ViewHelper();

		buyType = getIntent().getExtras().getString("type");
		productId = getIntent().getExtras().getString("productId");
		loadOrder(productId);
	}

	private void animateView(View view, int id) {
		positionHelper.applyViewPosition(view, id,
				AnswerChecker.buyDialog2Position, scaleX, scaleY,
				0, 0, 1.0f);
	}

	private void loadOrder(String productId) {
		new Thread(new PayOrderRunnable(this,productId)).start();
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.buy2LayoutId);
		handImage = (ImageView) findViewById(R.id.handLabel);
		titleText = (TextView) findViewById(R.id.buyTextId);
		payButton = (Button) findViewById(R.id.buyOkBtnId);

		animateView(rootLayout, 0);
		animateView(payButton, 1);
		animateView(handImage, 1);

		CommonAnimation.startShouAnimation(handImage);
		// The button and the hand both use position id 1, and bringing the hand to the front keeps
		// it drawn above its siblings, including the button.
		handImage.bringToFront();
		
		payButton.setOnClickListener(this);
		titleText.setLayoutParams(LayoutParameters.setViewPositionParams(364, 283, scaleX, scaleY));
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setLineSpacing(10, 1.2f);
		
		showProduct();
	}

	private void showProduct() {
		// A blank buyType leaves the title unset and productPrice at 0. Types "1" and "2" pick
		// indexes 0 and 1. Any other value is parsed as a number n and mapped to index n-1, so "3"
		// picks index 2. A non-numeric value makes Integer.valueOf throw NumberFormatException.
		if(!TextUtil.isBlank(buyType)){
			if(buyType.equals("1")){
				productTitle = CommonUtil.buyTitle[0];
				productPrice = CommonUtil.buyPrice[0];
			}else if(buyType.equals("2")){
				productTitle = CommonUtil.buyTitle[1];
				productPrice = CommonUtil.buyPrice[1];
			}else{
				productTitle = CommonUtil.buyTitle[Integer.valueOf(buyType)-1];
				productPrice = CommonUtil.buyPrice[Integer.valueOf(buyType)-1];
			}
			titleText.setText(productTitle);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			// When Tools.isLetv or Tools.isBftv is true, the order number, title and price are
			// passed to a dedicated pay activity. If payment is still null, the screen just closes
			// without starting any payment.
			if(Tools.isLetv(context)){
				//乐视机顶盒支付
				if(payment != null){
					startActivity(new Intent().setClass(context, LetvPayActivity.class).
							putExtra("productId", payment.getOut_trade_no()).
							putExtra("productName", productTitle).
							putExtra("productPrice", payment.getPrice()+""));
				}
				finish();
			}else if(Tools.isBftv(context)){
				//暴风机顶盒支付
				if(payment != null){
					startActivity(new Intent().setClass(context, BfPayActivity.class).
							putExtra("productId", payment.getOut_trade_no()).
							putExtra("productName", productTitle).
							putExtra("productPrice", payment.getPrice()+"").
							putExtra("callback_url", payment.getCallback_url()));
				}
				finish();
			}else{
				//其他机顶盒支付
				DownloadHelper.startAlipayPayment(context, productId);
				
				setResult(RESULT_OK);
				
				finish();
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy2dialog);

		initData();
		initViews();

	}

}
