/*
 * Measures download speed from four fixed video sources, one after another, and ranks them in a
 * grid. onCreate registers a connectivity receiver, builds the four SpeedEntity rows and starts
 * test_thread, which looks up address info and resolves the fourth entry's URL before message 3
 * enables the button. A click runs UpdateRun for up_position on a worker thread, and testDownFile
 * posts progress (what 1) and completion (what 2) to mHandler. mHandler advances up_position and
 * starts the next worker until every entry is done, then sorts the results into the grid. Errors
 * travel as messages 5 and 4 and connectivity changes as message 6; up_position, temp_list,
 * cspeed, IsTest and speedingFlag are shared between worker threads and the main thread.
 */
package com.lorvavik.speedtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavik.speedtest.adapter.GridViewAdapter;
import com.lorvavik.speedtest.adapter.SpeedAdapter;
import com.lorvavik.speedtest.entity.SpeedEntity;
import com.lorvavik.speedtest.utils.PublicUtils;
import com.lorvavik.speedtest.utils.SpeedComparator;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("HandlerLeak")
public class TestSpeedingActivity extends Activity implements View.OnClickListener{
	/**
	 * Connect and read timeout in milliseconds for each download, so 8 seconds.
	 */
	private int TIMEOUT=8000;
	
	/**
	 * The four entries in the same order as img; adapter rows and up_position index into this
	 * list, and index 3 has its URL overwritten from getPlayPath.
	 */
	private List<SpeedEntity> list=new ArrayList<SpeedEntity>();
	/**
	 * Speeds added in order of completion and cleared when a run ends; orderData reads it.
	 */
	private List<Integer> intList=new ArrayList<Integer>();
	/**
	 * Finished entries for the ranking grid; once a fifth is added it is removed again, so the
	 * list holds at most four.
	 */
	private List<SpeedEntity> temp_list=new ArrayList<SpeedEntity>();
	
	private UpdateRun mUpdateRun;
	/**
	 * The download loop checks this on every read and stops once it is false; onPause, onStop and
	 * onDestroy clear it.
	 */
	private boolean speedingFlag=true;//控制进程结束标志
	/*
	 * 关于图片请参照如下格式
	 * 顺序 搜狐视频 ，风行视频 ，天翼视讯 ，优酷
	 * */
	private int[] img={R.drawable.souhu,R.drawable.fengxing,R.drawable.tianyishixun,R.drawable.youku};
	private ListView mListview;
	private SpeedAdapter mAdapter;
	private Button btn_test;
	private ImageView btn_test_imageview;
	private TextView tv_cont;
	private TextView tv_check;
	private GridView gdv_range;
	private GridViewAdapter mGridViewAdapter;
	private Thread thread;
	/**
	 * Index of the entry under test; message 2 increments it, and it goes back to 0 after a run,
	 * on an all-error run or on disconnect.
	 */
	private int up_position=0;
	private int percent=0;
	private String ip;
	/**
	 * While false, the download loop keeps reading the stream but neither counts bytes nor posts
	 * messages.
	 */
	private boolean IsTest=true;
	private Context mContext;
	private Animation myAnimation = null;
	/**
	 * onClick only starts a run while this is true; the receiver sets it to match connectivity.
	 */
	private boolean IsFirst=true;
	private Timer mTimer;
	private Resources res;
	
	/**
	 * Gates the handler's error display, its advance on error and its button state; onResume and
	 * the receiver keep it current.
	 */
	private boolean isConnectedFlag=true;
	private BroadcastReceiver mReceiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The network calls block, so they run on a thread of their own and not the main one.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				new Thread(){
					public void run() {
						if(isConnect(mContext)){
							IsFirst=true;
							isConnectedFlag=true;
							ip=getLocalIpAddress();
							String youKuPath = new PublicUtils().getPlayPath("http://v.veryhd.net/v.php?v=youku&vid=XNTA2NjY3NTA0");
							list.get(3).setUrl(youKuPath);
						}else{
							IsFirst=false;
							isConnectedFlag=false;
						}
						mHandler.sendEmptyMessage(6);
					};
				}.start();
			}
		}
	};

	/**
	 * Returns true only when an active network exists, reports connected and is in state
	 * CONNECTED; a missing service, no active network or any exception gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null&& info.isConnected()&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// Read again on each resume so the handler's checks start from the current state.
		isConnectedFlag=isConnect(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("changer---sam---20140120");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(8);
		// Shrinks the window to 80% of the display width and 90% of its height.
		getScreenHightWidth();
		IntentFilter mFilter=new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// onReceive is dispatched on the main thread, so it cannot run before this method returns,
		// and by then setupView has set mContext and filled list, which the receiver's thread
		// reads.
		registerReceiver(mReceiver, mFilter);
		
        setContentView(R.layout.speed_test);
		judgeVersion();
        setupView();
        // Started last because its thread reads list.get(3), res and tv_cont, all set up by
        // setupView.
        test_thread.start();
	}
	
	/**
	 * Binds the views, starts the button's animation and builds the four entries in img order; the
	 * fourth URL is later overwritten with the result of getPlayPath on it.
	 */
	private void setupView(){
		mContext=this;
		res=mContext.getResources();
		mListview=(ListView) findViewById(R.id.lv_test);
		btn_test=(Button) findViewById(R.id.btn_test);
		btn_test_imageview=(ImageView) findViewById(R.id.btn_test_imageview);
		tv_cont=(TextView) findViewById(R.id.tv_cont);
		tv_check=(TextView) findViewById(R.id.tv_check);
		gdv_range=(GridView) findViewById(R.id.gdv_order);
		mListview.setFocusable(false);
		mListview.setFocusableInTouchMode(false);
		myAnimation = AnimationUtils.loadAnimation(mContext, R.anim.main_category_alpha_anims);
		btn_test_imageview.startAnimation(myAnimation);
		SpeedEntity mEntity0=new SpeedEntity();
		mEntity0.setName(res.getString(R.string.sohu_string));
		mEntity0.setDrawable(getResources().getDrawable(img[0]));
		mEntity0.setUrl("http://220.181.61.229/?port=2&file=/tv/20121207/687122-893568-2e3a8b5e-4a33-4f3b-878b-5982428355d0.mp4&new=/156/67/83240SnBk7PUVFthYA28I5.mp4");
		list.add(mEntity0);
		
		SpeedEntity mEntity1=new SpeedEntity();
		mEntity1.setName(res.getString(R.string.fengxing_string));
		mEntity1.setDrawable(getResources().getDrawable(img[1]));
		mEntity1.setUrl("http://jobsfe.funshion.com/play/v1/mp4/951d45489a85b649650623d6d4d2cf3b.mp4");
		list.add(mEntity1);
		
		SpeedEntity mEntity2=new SpeedEntity();
		mEntity2.setName(res.getString(R.string.tianyi_string));
		mEntity2.setDrawable(getResources().getDrawable(img[2]));
		mEntity2.setUrl("http://vslb.tv189.cn/2012/12/31/de/1e2dc4fda0413abe028f71de5e09ab450p-0000.flv");
		list.add(mEntity2);
		
		SpeedEntity mEntity3=new SpeedEntity();
		mEntity3.setName(res.getString(R.string.youku_string));
		mEntity3.setDrawable(getResources().getDrawable(img[3]));
		mEntity3.setUrl("http://v.veryhd.net/v.php?v=youku&vid=XNTA2NjY3NTA0");
		list.add(mEntity3);
		
		mAdapter=new SpeedAdapter(this,list);
		mListview.setAdapter(mAdapter);
	}
	
	/**
	 * Runs both network lookups off the main thread, then asks the handler (what 3) to attach the
	 * click listener, so clicks do nothing until it finishes.
	 */
	Thread test_thread=new Thread(){
		public void run() {
			ip=getLocalIpAddress();
			String youKuPath = new PublicUtils().getPlayPath("http://v.veryhd.net/v.php?v=youku&vid=XNTA2NjY3NTA0");
			list.get(3).setUrl(youKuPath);
			if(ip!=null){
				mHandler.sendEmptyMessage(3);
			}
		};
	};
	
	
	/**
	 * Above API level 8, makes StrictMode log disk and network access on this thread and end the
	 * process when SQLite objects leak.
	 */
	@SuppressLint("NewApi") private void judgeVersion(){
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.FROYO) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
	}
	
	private void getScreenHightWidth(){
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080 by 1920 display gives a window of 864 by 1728.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        lp.height = (int) (display.getHeight() * 0.9); //设置高度
        getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		speedingFlag=false;
		// Leaving the screen ends the activity, and clearing speedingFlag first makes a running
		// download exit on its next read.
		finish();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		speedingFlag=false;
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// caught here.
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			super.onDestroy();
		}
		speedingFlag=false;
		super.onDestroy();
	}

	/**
	 * Runs on the main thread. Codes: 1 progress, 2 entry finished with speed in arg2, 3 enable
	 * clicks, 4 error or advance, 5 mark the current row as failed, 6 connectivity changed.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				// arg1 is the byte count; the speed comes from the shared cspeed field, not from
				// the message.
				mAdapter.updateData(up_position,msg.arg1,cspeed,percent);
			}else if(msg.what==2){
				//更新结束
				SpeedEntity mSpeedEntity=list.get(up_position);
				mSpeedEntity.setPosition(up_position);
				mSpeedEntity.setSpeed(msg.arg2);
				intList.add(msg.arg2);
				temp_list.add(mSpeedEntity);
				if(temp_list.size()==5){
					temp_list.remove(4);
				}
				// The next worker starts only here, after the previous entry finished, so
				// downloads never overlap.
				up_position++;
				if(up_position!=list.size()){
					mUpdateRun=new UpdateRun(up_position);
					thread=new Thread(mUpdateRun);
					thread.start();
				}else{
					// Orders the finished entries with SpeedComparator before the grid shows them.
					Collections.sort(temp_list, new SpeedComparator());
					mGridViewAdapter=new GridViewAdapter(TestSpeedingActivity.this, temp_list);
					gdv_range.setVisibility(View.VISIBLE);
					gdv_range.setAdapter(mGridViewAdapter);
					gdv_range.setFocusable(false);
					intList.clear();
					IsFirst=true;
					btn_test.setClickable(true);
					btn_test.setText(res.getString(R.string.start_speed));
					// Reads indexes 0 to 3, so it relies on all four entries having been recorded.
					// All zero speeds go to the error path, which resets up_position, and drop the
					// results at once; otherwise they are cleared 1500 ms later on the timer thread.
					if(temp_list.get(0).getSpeed()==0&&temp_list.get(1).getSpeed()==0
							&&temp_list.get(2).getSpeed()==0
							&&temp_list.get(3).getSpeed()==0){
						mHandler.sendEmptyMessage(4);
						temp_list.clear();
					}else{
						up_position=0;
						mTimer=new Timer();
						mTimer.schedule(new TimerTask() {
							public void run() {
								temp_list.clear();
							}
						}, 1500);
					}
				}
			}else if(msg.what==3){
				// Posted by test_thread once its lookups are done.
				btn_test.setOnClickListener(TestSpeedingActivity.this);
			}else if(msg.what==4){
				// While entries remain, sending an empty what 2 records the failed entry with
				// speed 0 and moves on. Example: a failure at entry 1 of 4 leaves up_position 1,
				// not 4, so entry 1 gets speed 0 and entry 2 starts. Once all four are done, this
				// resets and shows the network error.
				if(up_position!=list.size()){
					if(isConnectedFlag){
						mHandler.sendEmptyMessage(2);
					}
				}else{
					up_position=0;
					btn_test.setClickable(true);
					btn_test.setText(res.getString(R.string.start_speed));
					tv_cont.setText(res.getString(R.string.network_err));
					Toast.makeText(mContext, R.string.network_err, Toast.LENGTH_LONG).show();
					
				}
			}else if(msg.what==5){
				if(isConnectedFlag){
					// Marks the row at up_position, which message 2 has not yet advanced, because
					// messages are handled in the order sent.
					mAdapter.updateDataNetworkErr(up_position, res.getString(R.string.network_err_w));
				}
			}else if(msg.what==6){
				// Online: re-enables and animates the button. Offline: disables it and resets
				// rows, grid and progress.
				if(isConnectedFlag){
					btn_test.setBackgroundResource(R.drawable.anim1);
					btn_test_imageview.setVisibility(ImageView.VISIBLE);
					btn_test_imageview.startAnimation(myAnimation);
					btn_test.setClickable(true);
					tv_check.setVisibility(TextView.GONE);
				}else{
					btn_test.setClickable(false);
					btn_test_imageview.clearAnimation();
					btn_test_imageview.setVisibility(ImageView.GONE);
					btn_test.setBackgroundResource(R.drawable.btn_hey_bg);
					tv_cont.setText("");
					btn_test.setText(res.getString(R.string.start_speed));
					tv_cont.setText(res.getString(R.string.network_err));
					mAdapter=new SpeedAdapter(mContext, list);
					mListview.setAdapter(mAdapter);
					gdv_range.setVisibility(GridView.INVISIBLE);
					up_position=0;
					percent=0;
					// The next test starts from the first entry, so results of the broken one go too.
					temp_list.clear();
					intList.clear();
				}
			}
		};
	};
	
	/**
	 * Downloads one entry's URL on a worker thread and reports through mHandler.
	 */
	class UpdateRun implements Runnable{
		int length=0;
		private int position;
		public UpdateRun(int position){
			length=0;
			this.position=position;
		}

		@Override
		public void run() {
			String testUrl=list.get(position).getUrl();
			try {
				URL mUrl=new URL(testUrl);
				HttpURLConnection mURLConnection=(HttpURLConnection) mUrl.openConnection();
				mURLConnection.setConnectTimeout(TIMEOUT);
				mURLConnection.setReadTimeout(TIMEOUT); 
				mURLConnection.setRequestMethod("GET");  
				int responseCode=mURLConnection.getResponseCode();
				// A non-200 reply marks the row as failed (5), then message 4 records speed 0 and
				// advances, since position is below list.size().
				if(responseCode!=HttpURLConnection.HTTP_OK){
					sendMessageNotice(5,0);
					mHandler.sendEmptyMessage(4);
				}else{
					testDownFile(mURLConnection,position);
				}
			} catch (Exception e) {
				// length is still 0 here, so after marking the row the else branch posts what 2
				// with speed 0 and the chain continues.
				mHandler.sendEmptyMessage(5);
			    if(length!=0){
			    	if(IsTest){
						IsTest=false;
					}
			    	mHandler.sendEmptyMessage(4);
                }else{
                	sendMessageNotice(2,0);
                }
			}
		
		}
		
	}
	
	/**
	 * Only what and arg2 are set; arg1 stays 0.
	 */
	private void sendMessageNotice(int what,int arg2){
		Message message=new Message();
		message.what=what;
		message.arg2=arg2;
		mHandler.sendMessage(message);
	}
	
	/**
	 * Latest speed in KB/s, written by the worker and read by the handler for what 1.
	 */
	int cspeed=0;
	
	/**
	 * Runs on the worker thread. Reads in 1 KB chunks and stops at the capped length, at end of
	 * stream, or when speedingFlag drops.
	 */
	public void testDownFile(HttpURLConnection mURLConnection,int position){
		try {
			int length=0;
			int fileLength=mURLConnection.getContentLength();
			// Caps the measured amount at 2 MB (2,097,152 bytes). With no length from the server,
			// getContentLength gives -1, so the first chunk already meets length >= fileLength.
			if(fileLength>2048*1024){
				fileLength=2048*1024;
			}
			// The row's progress maximum uses the capped length, so it fills at the same point the
			// loop stops.
			mAdapter.setMax(position,fileLength); 
			InputStream is=mURLConnection.getInputStream();
			byte[] bt = new byte[1024];
			int count;
			long startTime=System.currentTimeMillis();
			while((count=is.read(bt))!=-1&&speedingFlag==true){
				if(IsTest){
					length+=count;
					long chaTime=System.currentTimeMillis()-startTime;
					if(chaTime==0){
						cspeed=100;//默认
					}else{
						// Integer maths: 1,048,576 bytes in 2000 ms gives 524, then 524,000, then
						// 511 KB/s.
						cspeed=(int) ((length/chaTime*1000)/1024);//单位:K
					}
					if(length>=fileLength){
						System.out.println("length---->>>"+length);
						System.out.println("fileLength-->>>"+fileLength);
						// The final speed travels in arg2 so message 2 can store it on the entry.
						sendMessageNotice(2,cspeed);
						break;
					}else{
						Message message=new Message();
						message.what=1;
						message.arg1=length;
						message.arg2=cspeed;
						mHandler.sendMessage(message);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the row as failed, then message 4 records speed 0 and advances.
			mHandler.sendEmptyMessage(5);
			mHandler.sendEmptyMessage(4);
		} finally {
			// Runs on success, error and early stop alike.
			mURLConnection.disconnect();
		}
	}
	
	@Override
	public void onClick(View v) {
		IsFirst=true;//test
		if(!IsFirst&&btn_test.getText().equals(res.getString(R.string.pause_string))){
			setIsTest(false);
			btn_test.setText(res.getString(R.string.start_speed));
		}else if(!IsFirst&&btn_test.getText().equals(res.getString(R.string.start_speed))){
			setIsTest(true);
		}
		if(IsFirst){
			gdv_range.setVisibility(GridView.INVISIBLE);
			mAdapter=new SpeedAdapter(mContext, list);
			mListview.setAdapter(mAdapter);
			// Resets the rows and starts from up_position. The button stays unclickable until the
			// last entry finishes or the network drops. The download starts once the new rows are
			// bound, since it updates them.
			mUpdateRun=new UpdateRun(up_position);
			thread=new Thread(mUpdateRun);
			mListview.post(new Runnable() {
				public void run() {
					thread.start();
				}
			});
			// The button stays unclickable until message 2 ends the run, or message 4 or 6 resets
			// it.
			btn_test.setText(res.getString(R.string.testing_speeding));
			IsFirst=false;
			btn_test.setClickable(false);
		}
	}
	
	/**
	 * Takes the text between "<center" (plus 8, the length of "<center>") and "</center" from the
	 * fetched page, then cuts parts out at fixed offsets for the label. On failure it posts what 5
	 * and returns whatever was assigned, "" if extraction failed. An empty page makes substring(7,
	 * -1) throw, so the result is "".
	 */
	public String getLocalIpAddress(){
		String ipAddr="";
		try {
			String html=getUrl("http://iframe.ip138.com/ic.asp");
			ipAddr=html.trim().substring(html.trim().indexOf("<center")+8,html.trim().indexOf("</center"));
			final String cont=res.getString(R.string.local_ip)+getIpInfo()+res.getString(R.string.public_ip)+ipAddr.substring(7, ipAddr.indexOf("]"))+"\t"+ipAddr.substring(ipAddr.indexOf("]")+4, ipAddr.length());
			// Called from the start-up thread too, and only the main thread may touch views.
			runOnUiThread(new Runnable() {
				public void run() {
					tv_cont.setText(cont);
				}
			});
		} catch (Exception e) {
			mHandler.sendEmptyMessage(5);
		}
		return ipAddr;
	}
	
	/**
	 * Decodes a 200 reply's body as GBK and returns "" for any other status; the finally block
	 * shuts the client down on every path.
	 */
	public static String getUrl(String url) throws IOException {
		HttpGet request = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				return EntityUtils.toString(response.getEntity(),"GBK");
			} else {
				return "";
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	
	/**
	 * Copies intList and bubble sorts it in descending order, so [120, 300, 80] becomes [300, 120,
	 * 80]; an exception gives null.
	 */
	public int[] orderData(){
		try {
			int[] mp=new int[intList.size()];
			for(int i=0;i<intList.size();i++){
				mp[i]=intList.get(i);
			}
			for(int i=0;i<mp.length - 1;i++) {
				for(int j=0;j<mp.length- i - 1;j++) {
					if(mp[j] < mp[j + 1]) {
						int temp = mp[j];
						mp[j] = mp[j + 1];
						mp[j + 1] = temp;
					}
				}
			}
			return mp;
		} catch (Exception e) {
		}
		return null;
	}
	
	public boolean isIsTest() {
		return IsTest;
	}

	/**
	 * False stops the download loop from counting and posting until it is set back to true.
	 */
	public void setIsTest(boolean isTest) {
		IsTest = isTest;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or listing fails.
	 */
	private String getIpInfo(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.v("", ex.toString());
		}
		return null;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
