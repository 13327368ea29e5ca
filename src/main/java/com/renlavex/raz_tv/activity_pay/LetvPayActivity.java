/*
 * Pay screen that starts an SDK purchase at once when the app user is logged in. Otherwise it
 * opens LetvLoginActivity and pays in onResume once the login is done. Product id, name and price
 * come from the launching intent and feed buildFullPayParams. The buttons try other SDK calls,
 * such as VIP purchase, order checks and server switching. The SDK's pay and login callbacks land
 * here, and a successful payment closes the screen.
 */
package com.renlavex.raz_tv.activity_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.User;
import com.letv.tvos.paysdk.LetvOnPayListener;
import com.letv.tvos.paysdk.OrderStatus;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;
import com.letv.tvos.paysdk.appmodule.paynew.model.PayParamsModel;
import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.model.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public class LetvPayActivity extends Activity implements View.OnClickListener,
		LetvOnPayListener, LoginCallBackListener {
	
	int retryCount  = 0;
	private boolean testServer = false;
	private String mProductKey;// 商品key
	private String productId;// 商品id
	private String productName;// 订单名
	/**
	 * Set when onCreate sends the user to log in; onResume clears it before paying, so the
	 * deferred payment starts once per trip to the login screen.
	 */
	private boolean pendingLoginPay; // 登陆未完成标识
	private String productPrice;// 商品价格
	private int quantity;// 商品数量
	private String productDesc;// 商品描述
	private String notifyUrl; // 空字串
	private String appKey;// appKey
	private Map<String, String> extraParams;// 附加字段
	/**
	 * Tracks the SDK login, not the app login that gates payment; the login button acts only while
	 * it is false, and onFailed and onLogout reset it.
	 */
	private boolean loggedIn;
	private Button serverToggleButton;

	/**
	 * Set to this activity in onCreate; the callback classes show their toasts with it, so they
	 * rely on onCreate having run.
	 */
	Context appContext;
    
	/**
	 * Built from the product key and quantity for the first order button; onCreate sets the key to
	 * an empty string.
	 */
	private PayParamsModel buildPayParams() {
		PayParamsModel model = new PayParamsModel(mProductKey, quantity, true);
		return model;
	}

	/**
	 * Unfinished-order check whose reply goes to UnfinishedOrderCallback, which toasts the order
	 * count.
	 */
	private void checkUnfinishedOrders(boolean isLogin) {
		UnfinishedOrderCallback callback = new UnfinishedOrderCallback(this);
		LetvSdk.getInstance().checkUnFinishedOrder(LetvPayActivity.this,
				isLogin, callback);
	}

	/**
	 * Every automatic pay call uses these params, so the intent's productId, productName and
	 * productPrice extras reach the SDK as they are, including null when absent.
	 */
	private PayParamsModel buildFullPayParams() {
		PayParamsModel model = new PayParamsModel(productId, productName,
				productPrice, quantity, productDesc, true);
		return model;
	}

	/**
	 * Asks for history orders of every status; OrderQueryListener handles the reply.
	 */
	private void queryHistoryOrders(boolean isLogin) {
		LetvSdk.getInstance().getHistoryOrderByOrderStatus(
				LetvPayActivity.this, isLogin, OrderStatus.LETVPAY_ORDERSTATUS_ALL,
				new OrderQueryListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the SDK can finish flows it started in its own activities.
		LetvSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			LetvSdk.getInstance().logout();
			break;
		case R.id.btn_login:
			if (!loggedIn)
				LetvSdk.getInstance().login(this, this);
			break;
		case R.id.btn_order_create:
			LetvSdk.getInstance().pay(this, buildPayParams(), this);
			break;
		case R.id.btn_order_create1:
			LetvSdk.getInstance().pay(this, buildFullPayParams(), this);
			break;
		case R.id.btn_buy_vip:
			LetvSdk.getInstance().buyVip(this, new PayParamsModel(quantity),
					this);
			break;
		case R.id.btn_buy_vip_le_coin:
			LetvSdk.getInstance().buyLeCoin(this);
			break;
		case R.id.btn_check_unfinished_orders:
			checkUnfinishedOrders(loggedIn);
			break;
		case R.id.btn_query_ordrer_history:
			queryHistoryOrders(loggedIn);
			break;
		case R.id.btn_toggle_server:
			// Flips between the test and production servers and tells the SDK at once, so later
			// calls use the new server; the label mirrors the flag.
			testServer = !testServer;
			LetvSdk.getInstance().setIsDebug(testServer);
			if (testServer)
				serverToggleButton.setText("当前是测试服务器地址");
			else
				serverToggleButton.setText("当前是正试服务器地址");

			Log.d("serverType", "mIsTestServe:" + testServer);
			break;
		case R.id.btn_get_vip_state:
			LetvSdk.getInstance().isVip(new PayVipStateCallback(this));
			break;
		}
	}

    /**
     * Handles only message 0, which closes the screen.
     */
    Handler handler =new LetvPayHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letv_pay);
		appContext = this;

		serverToggleButton = (Button) findViewById(R.id.btn_toggle_server);
	    serverToggleButton.setOnClickListener(this);
	    
		if (testServer)
			serverToggleButton.setText("当前是测试服务器地址");
		else
			serverToggleButton.setText("当前是正试服务器地址");

		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_order_create).setOnClickListener(this);
		findViewById(R.id.btn_order_create1).setOnClickListener(this);
		findViewById(R.id.btn_buy_vip).setOnClickListener(this);
		findViewById(R.id.btn_buy_vip_le_coin).setOnClickListener(this);
		findViewById(R.id.btn_check_unfinished_orders).setOnClickListener(this);
		findViewById(R.id.btn_query_ordrer_history).setOnClickListener(this);
		findViewById(R.id.btn_get_vip_state).setOnClickListener(this);
		mProductKey = "";
		productDesc = "";
		// Quantity 1 is shared by both pay param builders and the VIP purchase.
		quantity = 1;
		extraParams = new HashMap<String, String>();
		extraParams.put("testKey", "testValue");
		notifyUrl = "";
		appKey = "";
		
		productId=getIntent().getStringExtra("productId");
		productName=getIntent().getStringExtra("productName");
		productPrice=getIntent().getStringExtra("productPrice");
		retryCount = 0;
		// Init exceptions are caught and logged, and onCreate carries on to the login check and
		// the pay call.
		try {
			LetvSdk.getInstance().init(getApplication(), appKey);
			LetvSdk.getInstance().setIsDebug(testServer);

			Log.d("serverType", "mIsTestServe:" + testServer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loggedIn = LetvSdk.getInstance().isLogin();
		
		
		// The app's own login gates payment: without it, the login screen opens with ispay=true
		// and payment waits for onResume; with it, payment starts at once.
		if(!User.isLogin(appContext))
		{
		  pendingLoginPay=true;
		  startActivity(new Intent(appContext, LetvLoginActivity.class).putExtra("ispay", true));
		}
		else
		{
			LetvSdk.getInstance().pay(this, buildFullPayParams(), this);
		}
	}

	@Override
	public void onFailed(int code, String msg) {
			Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
		loggedIn = false;
	}

	@Override
	public void onPayFailed(LetvOrder order, int code) {
		Toast.makeText(LetvPayActivity.this, "" + code, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPaySuccess(LetvOrder order) {
		// Success closes the screen without setting a result code.
		Toast.makeText(LetvPayActivity.this, "", Toast.LENGTH_SHORT).show();
		LetvPayActivity.this.finish();
	}

	@Override
	public void onLogout() {
		Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
        loggedIn=false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs straight after onCreate: if the user is not logged in,
		// pendingLoginPay is true but the check fails, and a waiter is scheduled; once the user
		// returns logged in, payment runs and the flag clears.
		if(User.isLogin(appContext)&&pendingLoginPay)
		{
			pendingLoginPay=false;
			LetvSdk.getInstance().pay(this, buildFullPayParams(), this);
		}
		else
		{  
		  scheduleLoginCheck();
		}
	}

    /**
     * Each call starts a new plain thread, so every onResume that does not pay starts another
     * ReadyWaiter.
     */
    private void scheduleLoginCheck()
    {
        new Thread(new ReadyWaiter(this)).start();
    }
     
	/**
	 * Reached through onSuccess after SDK login: it resets the retry counter, marks the SDK as
	 * logged in and starts the full payment.
	 */
	public void payAfterLogin(AccountInfo paramAccountInfo) {
		retryCount = 0;
		Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
		loggedIn = true;
		LetvSdk.getInstance().pay(this, buildFullPayParams(), this);
	}

	@Override
	public void onSuccess(Object paramObject) {

		payAfterLogin((AccountInfo) paramObject);
	}

}
