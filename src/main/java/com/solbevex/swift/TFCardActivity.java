/*
 * Shows the recordings stored on a camera's memory card as a paged list grouped by day, and lets
 * the user open, download or delete one. Page loads go through `handler`: a GET_TFCARD_FILE
 * message starts a background thread running loadRecordPage, which fetches one page by start time,
 * sorts and groups it, and posts the new lists back before FRESH_LIST_VIEW rebuilds the adapter.
 * Paging state is shared in cur_time, next_time, stepStatus and the page_list stack of earlier
 * start times. Downloads go through a second handler, download_handler, whose DOWNLOAD_START case
 * launches DownloadRecordThread and shows a progress dialog that later messages update or close.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.jsonbean.TFFileBean;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;
import com.solbevex.view.ActionItem;
import com.solbevex.view.QuickAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class TFCardActivity extends Activity {

    /**
     * Orders records newest first: a larger start_time sorts earlier, so start times 30, 10, 20
     * come out as 30, 20, 10, and equal times compare as 0.
     */
    private static class FileComparator implements Comparator<TFFileBean> {
        @Override
        public int compare(TFFileBean file1, TFFileBean file2) {
            return (file1.start_time < file2.start_time) ? 1 : ((file1.start_time > file2.start_time) ? -1 : 0);
        }
    }

    /**
     * Message codes for `handler`; FLAG_LAST and FLAG_NEXT (5 and 6) are also sent to it, to make
     * the paging buttons clickable again.
     */
    public static final int DEL_TFCARD_FILE = 2;
    public static final int FRESH_LIST_VIEW = 1;
    public static final int GET_TFCARD_FILE = 0;
    public static final int TFCARD_FILE_EMPTY = 3;

    /**
     * Bit values 1, 2, 4, 8, 16 and 32; getAlarmType tests bits 0 to 6 of a record's flag and maps
     * bit i to alarmType[i + 1].
     */
    public static int STATUS_ALARM_NONE = 0;
    public static int STATUS_ALARM_MOTIONDETECT = (0x1<< 0);
    public static int STATUS_ALARM_TRIGGER = (0x1<< 1);
    public static int STATUS_ALARM_SOUNDDETECT = (0x1<< 2);
    public static int STATUS_ALARM_TEMPERATURE = (0x1<<3);
    public static int STATUS_ALARM_HUMIDITY = (0x1<<4);
    public static int STATUS_ALARM_COMM = (0x1<<5);

    /**
     * Codes for download_handler only; DOWNLOAD_FAIL shares the value 5 with FLAG_LAST, but the
     * two go to different handlers, so they do not clash.
     */
    public final int DOWNLOAD_START=1;
	public final int DOWNLOAD_FINISH = 2;
	public final int DOWNLOAD_CANCLE = 3;
	public final int DOWNLOAD_UPDATE = 4;
	public final int DOWNLOAD_FAIL = 5;
	
	/**
	 * File being written by the current download; the cancel and fail cases delete it.
	 */
	private File downloadFile;
	/**
	 * FLAG_LAST, FLAG_NEXT, or 0 for a plain reload; loadRecordPage reads it to decide whether to
	 * pop or push page_list and whether to re-enable the buttons.
	 */
	private int stepStatus;
	public final int FLAG_LAST = 5;
	public final int FLAG_NEXT = 6;
    /**
     * Record last tapped or whose menu was opened; the download and delete menu items act on it,
     * and it is static and public, so other classes can reach it.
     */
    public static TFFileBean curFile;
    private TFFileBean download_cam;
    ExpandableListView fileListView; 
    private Button last_btn;
    private Button next_btn;
    private String download_record_file_path;
    String[] weeks = null;
    /**
     * childrenItems.get(i) holds the records shown under groupHeader.get(i); both lists are
     * replaced whole on the UI thread, not edited in place.
     */
    private ArrayList<String> groupHeader = new ArrayList<String>();
    private ArrayList<ArrayList<TFFileBean>> childrenItems = new ArrayList<ArrayList<TFFileBean>>();
    FileExpandableListAdapter fileListAdapter;
    ProgressDialog progressView;
    /**
     * Set on the UI thread by the cancel button, checked by the download loop after each chunk,
     * and reset when the loop ends.
     */
    private boolean downloadCancelled = false;
    /**
     * Index into MainActivity.cameraList.
     */
    public static int camPos;
    /**
     * Percentage 0 to 100, written by the download thread and read by the DOWNLOAD_UPDATE case.
     */
    private int progressValue = 0;
    Ipcamera cam;
	private Handler download_handler;
	private ProgressDialog update_progress;
	QuickAction window;
    String[] alarmType = null;
    /**
     * next_time is the start time for the next page, taken from a full page of 200 or more
     * records; 0 loads from the beginning. cur_time is the start time that loaded the page now
     * shown.
     */
    private long next_time = 0;
    private long cur_time = 0;
    private int id_len = 0;
    /**
     * Stack of start times to return to; "next" pushes one and "last" pops one.
     */
    private List<PageTurn> page_list = new ArrayList<PageTurn>();

	
    /**
     * last_time holds the start time that loaded the page shown before a forward step.
     */
    private class PageTurn{
    	long last_time; 
    	long start_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tfcard);
        camPos = this.getIntent().getIntExtra("position", 0);
        // The camera comes from the "position" extra, which defaults to index 0.
        cam = MainActivity.cameraList.get(camPos);
        weeks = getResources().getStringArray(R.array.week_days);
        
        last_btn = (Button)findViewById(R.id.last_page);
        next_btn = (Button)findViewById(R.id.next_page);
        initWidget();
        alarmType = getResources().getStringArray(R.array.alarmType);
        // next_time is still 0 here, so the first load asks for the first page.
        startFreshList();
    }
    
    


	private void initWidget() {
        progressView = new ProgressDialog(this);
        progressView.setMessage(getString(R.string.loading_waiting_tip));
        fileListView =(ExpandableListView)findViewById(R.id.filelist);
        // Returning true consumes group clicks, so groups cannot collapse and stay as
        // freshListView expanded them.
        fileListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
        
        fileListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition,long id) {
            	// curFile is set before the player activity starts.
            	curFile = childrenItems.get(groupPosition).get(childPosition);
            	Intent i = new Intent(TFCardActivity.this,TFCardVideoView.class);
            	startActivity(i);
                return false;
            }
        });
        initQuickAction();
    }

	/**
	 * Also called from delTFFile's worker thread; it only posts to `handler`, so the load is
	 * always started from the main thread.
	 */
	private void startFreshList() {
		 Message msg = new Message();
		 msg.what=GET_TFCARD_FILE;
		 msg.obj = next_time;
		 handler.sendMessage(msg);
	}
	
	/**
	 * Reads the top of page_list without removing it; loadRecordPage pops it once that page has
	 * loaded. With an empty stack it loads from 0.
	 */
	private void startFreshListBack() {
		 Message msg = new Message();
		 msg.what=GET_TFCARD_FILE;
		 if(page_list.size() > 0) {
	        msg.obj = page_list.get(page_list.size() - 1).last_time;
		 }else {
			// This puts an Integer in msg.obj instead of a Long; the GET_TFCARD_FILE case parses
			// obj through toString, so both work.
			msg.obj = 0;
		 }
		 System.out.println("startFreshListBack: "+msg.obj);
		 handler.sendMessage(msg);
	}

	/**
	 * Builds a new adapter over the current lists and then expands every group.
	 */
	private void freshListView() {
	     fileListAdapter = new FileExpandableListAdapter(groupHeader, childrenItems, TFCardActivity.this);
	     fileListView.setAdapter(fileListAdapter);
	     fileListAdapter.notifyDataSetChanged();
	        for (int i = 0; i < fileListAdapter.getGroupCount(); i++){
	        	fileListView.expandGroup(i);
	        }
	}

    /**
     * The load is asynchronous, so on the first resume the lists are still empty and an empty list
     * is shown until FRESH_LIST_VIEW arrives.
     */
    protected void onResume() {
    	freshListView();
    	super.onResume();
    }


	/**
	 * Hides the list and shows the no-file tip, for a page that returned no records.
	 */
	private void showGetListFailView() {
		progressView.dismiss();
		fileListView.setVisibility(View.GONE);
    	this.findViewById(R.id.no_file_tip).setVisibility(View.VISIBLE);
	}

    private  class FileExpandableListAdapter extends BaseExpandableListAdapter {
        private ArrayList<String> groupData;
        ArrayList<ArrayList<TFFileBean>> childData;
        private LayoutInflater inflater;
        
       public final class ViewHolder{
		 	   public ImageView img;
		 	   public TextView name;
		 	   public TextView alarm;
		 	   public TextView time;
		 	   public TextView size;
		 	   public FrameLayout eventLayout;
		   }

        private FileExpandableListAdapter(ArrayList<String> group,ArrayList<ArrayList<TFFileBean>> child, Context context){
        	groupData = group;
        	childData = child;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childData.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0 and hasStableIds is false, so the list view does not rely on ids.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
        	
            // The row layout's root is cast to CheckedTextView, and it is always shown unchecked.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row, null);
            }
            ((CheckedTextView)convertView).setText(groupData.get(groupPosition));
            ((CheckedTextView)convertView).setChecked(false);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        	ViewHolder holder = null;
        	final TFFileBean cur = childData.get(groupPosition).get(childPosition);
            // A ViewHolder is built only when a row is inflated; recycled rows get it back from
            // the view's tag.
            if (convertView == null) {
            	convertView = inflater.inflate(R.layout.camera_medie_file_item, null);
            	holder=new ViewHolder();  
                holder.img=(ImageView)convertView.findViewById(R.id.file_img);  
                holder.name=(TextView)convertView.findViewById(R.id.file_name);    
                holder.size=(TextView)convertView.findViewById(R.id.file_size);
                holder.alarm = (TextView)convertView.findViewById(R.id.alarm_type); 
                holder.alarm.setVisibility(View.VISIBLE);
                holder.time=(TextView)convertView.findViewById(R.id.file_time);
                holder.time.setVisibility(View.VISIBLE);
                holder.eventLayout = (FrameLayout)convertView.findViewById(R.id.camlist_item_more);   
                
                if(cur.conver == null) {
            	    holder.img.setImageResource(R.drawable.files_video);
                }else {
                    holder.img.setImageBitmap(cur.conver);
            	}
               convertView.setTag(holder); 
            }else {
               holder = (ViewHolder)convertView.getTag();
            }
           if(holder != null) {
               // start_time is in seconds, so it is multiplied by 1000 for Date; 3600 shows as
               // 01:00:00 in a UTC+0 zone.
               SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		       Date curDate =  new Date(cur.start_time*1000L);
		       String startTime = formatter.format(curDate);
		       holder.name.setText(startTime);
	    	   String size;
	    	   // Integer division: 500000 bytes shows as 488KB, and 1536000 bytes as 1M.
	    	   if(cur.size < (1024 * 1024)) {
	    		   size = (cur.size / 1024) + "KB";
	    	   }else {
	    	       size = (cur.size / (1024 * 1024)) + "M";
	    	   }
		       holder.size.setText(size);
		       // The duration in seconds is the end time minus the start time, formatted by
		       // convert.
		       holder.time.setText(convert((int)(cur.end_time - cur.start_time)));
		       holder.alarm.setText(getAlarmType(cur.flag));
	            if(cur.conver == null) {
	         	    holder.img.setImageResource(R.drawable.files_video);
	            }else {
	                holder.img.setImageBitmap(cur.conver);
	         	}
	            // The listener is set again on every bind, so it captures the record now bound
	            // rather than the one a recycled row first showed.
	            holder.eventLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						curFile = cur;
						window.show(v);
					}
				});
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }  
    
    /**
     * Deletes curFile on the camera from a worker thread, then reloads the list.
     */
    public void delTFFile(){
    	new Thread(){
        	public void run(){
        		CgiNetUtils.delTFFile(cam,curFile.name);
        		// reload the page shown, not the next one
        		next_time = cur_time;
        		// Status 0 makes the reload neither push nor pop page_list and leaves the paging
        		// buttons alone.
        		stepStatus = 0;
        		startFreshList();
        	}
        }.start();
    }

    /**
     * Lists every set bit's name: flag 5 (bits 0 and 2) gives alarmType[1] + "," + alarmType[3],
     * with the trailing comma cut off; flag 0 gives alarmType[0].
     */
    private String getAlarmType(int flag) {
    	   if(flag > 0){
    		   StringBuffer s = new StringBuffer();
    		   for(int i = 0;i < 7;i++) {
    			   if( (flag >> i & 1) != 0){
    				   s.append(alarmType[i + 1]);
    				   s.append(",");
    			   }
    		   }
    		   return s.substring(0,s.length() - 1);
    	   }else {
    		   return alarmType[flag];
    	   }
	}


	/**
	 * Both paging buttons stay unclickable until loadRecordPage sends FLAG_LAST or FLAG_NEXT back
	 * after the page load.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		   case R.id.title_back:
			   finish();
			   overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			   break;
		   case R.id.last_page:
			   stepStatus = FLAG_LAST;
			   startFreshListBack();
			   last_btn.setClickable(false);
			   next_btn.setClickable(false);
			   break;
		   case R.id.next_page:
			   stepStatus = FLAG_NEXT;
			   startFreshList();
			   next_btn.setClickable(false);
			   last_btn.setClickable(false);
			   break;
		}
	}
	
	 /**
	  * Formats seconds as HH:MM:SS, zero-padding each part: 3725 gives h = 1, d = 2, s = 5, so
	  * "01:02:05".
	  */
	 public static String  convert(int second) {
	       int s = second % 60;
	       int i = second / 60;
	       int d = i % 60;
	       int h = i / 60;
	       StringBuffer timeSize = new StringBuffer();
	       if(h < 10){
	    	   timeSize.append("0");
	       }
	       timeSize.append(h);
	       timeSize.append(":");
	       if(d < 10){
	    	   timeSize.append("0");
	       }
	       timeSize.append(d);
	       timeSize.append(":");
	       if(s < 10){
	    	   timeSize.append("0");
	       }
	       timeSize.append(s);  
	       return timeSize.toString();
	}
	 
		

	public final int CAM_DELETE_ID = 21;
	public final int CAM_OPEN_ID = 22;
	public final int CAM_DOWNLOAD_ID = 23;
	
	/**
	 * Builds the per-record menu with download and delete items, plus download_handler, which
	 * drives the download dialog on the main thread.
	 */
	private void initQuickAction() {
		
		window=new QuickAction(this);
		ActionItem delete=new ActionItem(this,  getResources().getString(R.string.item_delete), CAM_DELETE_ID, R.drawable.setting_delete);
		ActionItem download=new ActionItem(this,  getResources().getString(R.string.item_download), CAM_DOWNLOAD_ID, R.drawable.download_but_active);
		window.addQuickActionItem(download);
		window.addQuickActionItem(delete);
		window.setOnClickQuickActionListener(new QuickAction.OnClickQuickActionListener() {
			
			@Override
			public void OnClickQuickAction(int actionId) {
				switch(actionId){
				     case CAM_DOWNLOAD_ID:
				    	// The URL names the camera's record path and carries the camera user and
				    	// password as query parameters.
				    	download_record_file_path = "http://"+cam.host+":"+cam.port
								+"/get_record.cgi?path="+curFile.path+"&user="+cam.user+"&pwd="+cam.pwd;
						download_handler.sendEmptyMessage(DOWNLOAD_START);
				    	 break;
					 case CAM_DELETE_ID:
						handler.sendEmptyMessage(DEL_TFCARD_FILE);
						break;
				}
				
			}
		});
		download_handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The thread starts before the dialog exists, but its messages are handled on this
				// same thread only after this case returns, so update_progress is set by the time
				// DOWNLOAD_UPDATE arrives.
				case DOWNLOAD_START:
					 new DownloadRecordThread().start();
		              update_progress = new ProgressDialog(TFCardActivity.this); 
		              update_progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
		              update_progress.setCancelable(false);  
		              update_progress.setTitle("downloading"); 
		              update_progress.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), new DialogInterface.OnClickListener() {
		       			public void onClick(DialogInterface dialog, int which) {
		       				dialog.cancel();
		       				download_handler.sendEmptyMessage(DOWNLOAD_CANCLE);
		       			}
		       		});
		       		update_progress.show(); 
					break;
				case DOWNLOAD_FINISH:
					update_progress.cancel();
					CamUtils.showLongToast(TFCardActivity.this, getResources().getString(R.string.file_path)+FileManageSys.get_record_path());
					break;
				case DOWNLOAD_CANCLE:
					// The loop stops after its current chunk once it sees the flag; the partly
					// written file is deleted here.
					downloadCancelled = true;
					if(downloadFile != null) {
						downloadFile.delete();
					}
					update_progress.cancel();
					break;
				case DOWNLOAD_UPDATE:
					update_progress.setProgress(progressValue); 
					break;
				case DOWNLOAD_FAIL:
					// a partial file is not kept
					if(downloadFile != null) {
						downloadFile.delete();
					}
					update_progress.cancel();
					CamUtils.showShortToast(TFCardActivity.this, getString(R.string.loading_fail));
					break;
				}
			}

		};
	}
	
	/**
	 * Canonical paths resolve ".." and links. The added separator keeps a folder "/rec" from
	 * matching a file "/records/a.mp4", since "/rec/" is not a prefix of it.
	 */
	private static boolean isInsideFolder(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	private class DownloadRecordThread extends Thread {
		
		public DownloadRecordThread(){
			
		}
		
		public void run() {
			URL url = null;
			// set once this download's file is opened
			downloadFile = null;
			InputStream is = null;
			FileOutputStream fos = null;
			String path = FileManageSys.get_record_path();
			File dirFirstFile =new File(path);
		    // mkdir creates only the last folder of the path.
		    if(!dirFirstFile.exists()){//判断该文件是否存在，如果不存在就新建一个文件夹   
		       dirFirstFile.mkdir();//新建文件夹的方法   
		    } 
			System.out.println("-------------path: "+path);
			try {
				url = new URL(download_record_file_path);
                // the query string carries the camera credentials, so it is left out of the log
                System.out.println("-------------url: "+url.getHost()+url.getPath());
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.connect() ;
				is = conn.getInputStream();
				// -1 when the server sends no length; progress then stays at 0.
				int length = conn.getContentLength() ;
				File target = new File(path, curFile.name);
				// The check runs before any file is opened, and downloadFile is assigned only
				// after it, so the fail case never deletes a path outside the record folder.
				if (!isInsideFolder(dirFirstFile, target)) {
					is.close();
					throw new IOException("record file name outside record folder: " + curFile.name);
				}
				downloadFile = target; 
				fos = new FileOutputStream(downloadFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					// read returns -1 at the end of the stream, which ends the download as
					// finished.
					int numread = is.read(buf);
					if (numread <= 0) {
						download_handler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					count += numread;
					// 524288 bytes read of 1048576 gives 50.
					progressValue = length > 0 ? (int) (((float) count / length) * 100) : 0;
					download_handler.sendEmptyMessage(DOWNLOAD_UPDATE);
					if (numread <= 0) {
						download_handler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					fos.write(buf, 0, numread);
				} while (! downloadCancelled);
				System.out.println("finish");
				// Clears a cancel so the next download is not stopped at once.
				downloadCancelled = false;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Any failure sends DOWNLOAD_FAIL, which removes the partial file and closes the
				// dialog.
				download_handler.sendEmptyMessage(DOWNLOAD_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				download_handler.sendEmptyMessage(DOWNLOAD_FAIL);
			} finally {
				// Streams are closed on every path, including cancel and failure.
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	Handler handler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
		        switch(msg.what){
		            case GET_TFCARD_FILE:
		            	progressView.show();
		            	System.out.println("msg.obj = " + msg.obj);
		            	if( msg.obj != null) {
	            	        // obj holds a Long from next_time or an Integer 0, so it is parsed
	            	        // through toString to get a long.
	            	        final long l = Long.valueOf(msg.obj.toString());
		            		new Thread(){
		            	    	public void run(){
		            		        loadRecordPage(l);
		            	    	}
		                    }.start();  
		            	} else {
		            		new Thread(){
			            	    	public void run(){
			            		        loadRecordPage(0);
			            	    	}
			                    }.start();  
		            	}
		                break;
		            case FRESH_LIST_VIEW:
		            	// Shows the list again in case an empty page had hidden it, then rebinds
		            	// it to the new lists.
		            	progressView.dismiss();
		            	fileListView.setVisibility(View.VISIBLE);
		            	findViewById(R.id.no_file_tip).setVisibility(View.GONE);
		            	freshListView();
		                break;
		            case DEL_TFCARD_FILE:
		                delTFFile();
		            	break;
		            case TFCARD_FILE_EMPTY:
		            	showGetListFailView();
		            	break;
		            // Sent back after a paging load finishes, whether or not it found records.
		            case FLAG_LAST: //上一页
		            	last_btn.setClickable(true);
		            	next_btn.setClickable(true);
		            	break;
		            case FLAG_NEXT: //下一页
		            	last_btn.setClickable(true);
		            	next_btn.setClickable(true);
		            	break;
		        }
		    }
	};

	/**
	 * Runs on a worker thread: fetches the page that begins at gettime, updates the paging stack,
	 * builds day groups, and reports to `handler`.
	 */
	private void loadRecordPage(long gettime){
		long shown_time = cur_time; // the page shown before this one
		cur_time = gettime;
		// The camera is asked for the records at gettime.
		List<TFFileBean> files = CgiNetUtils.getTFRecord(cam, gettime);
		System.out.println("time"+gettime);
		if(files != null && files.size()>0){
			// A page of 200 or more is taken as full; next_time comes from the last record in the
			// order the camera returned it, before sorting.
			if(files.size()>=200){
			     next_time = files.get(files.size()-1).start_time;
			     System.out.println("page_list.size(): "+page_list.size() + " files.size() :"+files.size()+"time"+gettime);
			 }
	             // Going back pops the entry startFreshListBack used. Going forward pushes the
	             // page shown before, but only when the start time changed, so pressing "next" on
	             // a short page does not stack a duplicate.
	             if(stepStatus == FLAG_LAST) { 
	                      if(page_list.size()>0) {
	    	                  page_list.remove(page_list.size() - 1);
	                      }
	             }else if(stepStatus == FLAG_NEXT && gettime != shown_time) {
	            	 // "last" goes back to the start time that loaded the page shown before
	            	 PageTurn page = new PageTurn();
	            	 // From the first page (cur_time 0) with next_time T, "next" loads T and
	            	 // pushes 0; "last" then sends 0 and pops it.
	            	 page.last_time = shown_time;
	            	 page_list.add(page);
	             }
		   // new lists, handed to the adapter on the UI thread
		   final ArrayList<String> headers = new ArrayList<String>();
		   final ArrayList<ArrayList<TFFileBean>> items = new ArrayList<ArrayList<TFFileBean>>();
		   // Newest first keeps records of the same day next to each other, which the grouping
		   // below relies on.
		   Collections.sort(files, new FileComparator());
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTimeInMillis(System.currentTimeMillis());
		   ArrayList<TFFileBean> daysFile = null;
		   StringBuffer s;
		   for(int i = 0; i < files.size(); i++) {
			   TFFileBean cur = files.get(i);
			   MyLog.p(cur);
			   Calendar time = Calendar.getInstance();
			   time.setTimeInMillis(cur.start_time * 1000L);
			   s = new StringBuffer();
			   // Labels compare against the current time: the same day gives "today", 1 day
			   // earlier "yesterday", under 7 days a weekday name, otherwise month-day; other
			   // years get year-month-day, so Dec 31 seen on Jan 1 shows as a full date.
			   if(time.get(Calendar.YEAR) ==  calendar.get(Calendar.YEAR)){//今年
				   if(time.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)){//今天
					   s.append(getString(R.string.today));
				   }else if(calendar.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR) == 1) {
					   s.append(getString(R.string.yesterday));
				   }else if(calendar.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR) < 7) {
					   // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weeks is read at indexes 1 to
					   // 7.
					   s.append(weeks[(time.get(Calendar.DAY_OF_WEEK))]);
				   }else {
					   s.append(time.get(Calendar.MONTH) + 1);
					   s.append("-");
					   s.append(time.get(Calendar.DAY_OF_MONTH));
				   }
			   }else {
				   s.append(time.get(Calendar.YEAR));
				   s.append("-");
				   s.append(time.get(Calendar.MONTH) + 1);
				   s.append("-");
				   s.append(time.get(Calendar.DAY_OF_MONTH));
			   }
			   MyLog.p(s.toString());
			   String day = s.toString();
			   // A new label starts a new group; because records are sorted, daysFile is always
			   // the list for the current label.
			   if(!headers.contains(day)){
        		   daysFile = new ArrayList<TFFileBean>();
				   headers.add(day);
			   }
			   daysFile.add(cur);
			   // ArrayList.contains compares contents, so the day's list is added to items once,
			   // when its first record goes in.
			   if (!items.contains(daysFile)) {
					items.add(daysFile);
			   }
		   }
		   // This is posted before FRESH_LIST_VIEW and both run in order on the main thread, so
		   // the lists are swapped before freshListView reads them.
		   runOnUiThread(new Runnable() {
			   public void run() {
				   groupHeader = headers;
				   childrenItems = items;
			   }
		   });
		   handler.sendEmptyMessage(FRESH_LIST_VIEW);
		}else {
			// An empty or failed fetch leaves the old lists and the page stack as they were.
			handler.sendEmptyMessage(TFCARD_FILE_EMPTY);
		}
		// Only paging loads re-enable the buttons; a reload after a delete uses status 0 and sends
		// neither message.
		if(stepStatus == FLAG_LAST) {
			handler.sendEmptyMessage(FLAG_LAST);
		}else if(stepStatus == FLAG_NEXT) {
			handler.sendEmptyMessage(FLAG_NEXT);
		}
	}
}
