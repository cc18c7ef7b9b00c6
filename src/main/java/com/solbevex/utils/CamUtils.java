/*
 * Static helpers for the camera app: activity launching and toasts, little-endian byte packing, a
 * reversible XOR-with-seed string cipher (encrypt/decrypt, also used by CamConfigFile),
 * "name=value\0" parameter buffers, JPEG and thumbnail storage under ConstantValue.SOSOCAM_PATH,
 * QR code bitmaps, and push-message display. The push pieces meet in ShowCustomMessage, which
 * compares the push camera id with replaceExceptonChar applied to each id in
 * MainActivity.cameraList. The methods keep no shared state beyond the two constants.
 */
package com.solbevex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.log.MyLog;
import com.solbevex.swift.CamAddWaysActivity;
import com.solbevex.swift.JpushJson;
import com.solbevex.swift.MainActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class CamUtils {
	/**
	 * Base for parsing cipher text in decrypt; it must match the toString(16) used by encrypt.
	 */
	private final static int RADIX = 16;
	/**
	 * Parsed as a decimal BigInteger and XORed with the text's bytes in both directions, so
	 * changing it makes earlier stored values unreadable.
	 */
	private final static String SEED = "0933910847463829232312312";

	/**
	 * MainActivity and CamAddWaysActivity get FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is
	 * reused and the activities above it are closed; the slide animation is set right after
	 * startActivity so it applies to this transition.
	 */
	public static void startActivity(Activity src, Class<?> des, Bundle b) {
		Intent i = new Intent(src, des);
		if (b != null)
			i.putExtras(b);

		if (des.getName().equals(MainActivity.class.getName()) || des.getName().equals(CamAddWaysActivity.class.getName())) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		src.startActivity(i);
		activityLaunchAnim(src);
	}

	public static void activityLaunchAnim(Activity a) {
		a.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	// 获得版本号
	public static String getApkVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static void showShortToast(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
	}

	/*
	 * without signed extension
	 */
	public static void memcpy(byte[] dst, int offset, int src, int len) {
		byte[] byte_src = new byte[4];
		byte_src[3] = (byte) ((src & 0xFF000000) >> 24);
		byte_src[2] = (byte) ((src & 0x00FF0000) >> 16);
		byte_src[1] = (byte) ((src & 0x0000FF00) >> 8);
		byte_src[0] = (byte) ((src & 0x000000FF));

		System.arraycopy(byte_src, 0, dst, offset, len);
	}

	/*
	 * 每连续的两个字节转成一个short。
	 */
	public static short[] get_short_array(byte[] ary, int offset) {
		short[] value = new short[((ary.length - offset) >> 1)];
		for (int i = 0; i + 1 < (ary.length - offset); i += 2)
			value[(i >> 1)] = (short) ((ary[offset + i] & 0xFF) | ((ary[offset + i + 1] << 8) & 0xFF00));

		return value;
	}

	/**
	 * Reads the password's bytes in the default charset as one big-endian number, XORs it with
	 * SEED and returns lowercase hex; null or empty gives "". Because XOR undoes itself, decrypt
	 * with the same SEED restores ASCII text exactly.
	 */
	final public static String encrypt(String password) {
		String s = "";

		if (password == null)
			return s;
		else if (password.length() == 0)
			return s;

		BigInteger bi_passwd = new BigInteger(password.getBytes());
		BigInteger bi_r0 = new BigInteger(CamUtils.SEED);
		bi_r0 = bi_r0.xor(bi_passwd);

		s = bi_r0.toString(16);
		return s;
	}

	/**
	 * Reverses encrypt: hex to BigInteger, XOR with SEED, back to bytes. Null, empty or non-hex
	 * input yields "", since the exception is swallowed.
	 */
	final public static String decrypt(String encrypted) {
		String s = "";

		if (encrypted == null)
			return s;
		else if (encrypted.length() == 0)
			return s;

		BigInteger bi_confuse = new BigInteger(SEED);
		BigInteger bi_r1 = null;

		try {
			bi_r1 = new BigInteger(encrypted, CamUtils.RADIX);
			bi_r1 = bi_r1.xor(bi_confuse);

			s = new String(bi_r1.toByteArray());
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * XORs every char with 0x6C, so calling it twice returns the input; null stays null.
	 */
	public static String xorScramble(String str) {
		String tem_str = null;

		if (str != null) {
			char[] str1 = str.toCharArray();
			for (int i = 0; i < str1.length; i++) {
				str1[i] ^= 0x6C;
			}
			tem_str = new String(str1);
		}
		return tem_str;
	}

	/**
	 * Returns null if encoding fails. Pixels are stored row by row at index y * width + x, with
	 * black for set modules.
	 */
	public static Bitmap createQRcodeBitmap(String contents) {
		try {
			Bitmap bm = null;
			BitMatrix matrix = null;
			matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, 200, 200);
			int width = matrix.width;
			int height = matrix.height;
			int[] pixels = new int[width * height];
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < height; x++) {
					if (matrix.get(x, y))
						pixels[y * width + x] = Color.BLACK;
					else
						pixels[y * width + x] = Color.WHITE;
				}
			}
			bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bm.setPixels(pixels, 0, width, 0, 0, width, height);
			return bm;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * pos: The position that string composition begin in data buffer.
	 * bodyLength: Data buffer valid length start from pos.
	 * @return: name set and value set.
	 */
	public static Map<String, List<String>> get_name_value_list(byte[] dataBuf, int pos, int bodyLength) {
		int offset = pos;
		int temp = 0;
		String name = null, value = null;
		Map<String, List<String>> name_value_map = new HashMap<String, List<String>>();
		List<String> name_list = new ArrayList<String>();
		List<String> value_list = new ArrayList<String>();

		for (int i = 0; i < bodyLength; i++) {
			if (dataBuf[pos + i] == '=') {
				name = new String(dataBuf, offset, i - temp);
				offset = pos + i + 1;
				temp = i;
			}

			if (dataBuf[pos + i] == '\0') {
				value = new String(dataBuf, offset, i - temp - 1);
				offset = pos + i + 1;
				temp = i + 1;
				name_list.add(name);
				value_list.add(value);
			}

		}

		name_value_map.put("name_list", name_list);
		name_value_map.put("value_list", value_list);

		return name_value_map;
	}

	/*
	 * Compose string like "name=value\0" based on name_list and value_list. If
	 * value_list == null, the parameter string generated by name_list
	 * would compose a string only "name\0".
	 */
	public static byte[] compose_name_value_list(List<String> name_list, List<String> value_list) {
		String tempStr = "";
		byte[] data = null;
		if (value_list != null) {
			for (int i = 0; i < name_list.size(); i++)
				tempStr += name_list.get(i) + "=" + value_list.get(i) + "\0";

			try {
				data = tempStr.getBytes("ASCII");
			} catch (UnsupportedEncodingException e) {
				Log.e("In IpCamera.set_params(*) method", e.getMessage());
				e.printStackTrace();
			}
		} else if (!name_list.isEmpty()) {
			for (int i = 0; i < name_list.size(); i++)
				tempStr += name_list.get(i) + "\0";

			try {
				data = tempStr.getBytes("ASCII");
			} catch (UnsupportedEncodingException e) {
				Log.e("In IpCamera.compose_name_value_list(*) method", e.getMessage());
				e.printStackTrace();
			}
		} else {
			data = new byte[0];
		}

		return data;
	}

	/**
	 * Only the directory is built from SOSOCAM_PATH + dir; the file is written at path exactly as
	 * given, at JPEG quality 20. Returns true once compress returns, and the stream is flushed and
	 * closed in finally.
	 */
	public static boolean saveVideoTag(Bitmap imageBitmap, String dir, String path) {
		boolean ret = false;
		FileOutputStream fos = null;
		if (imageBitmap != null && dir != null && path != null) {
			try {
				File destDir = new File(ConstantValue.SOSOCAM_PATH + dir);
				if (!destDir.exists())
					destDir.mkdirs();

				fos = new FileOutputStream(path);
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
				System.out.println("save picture-->" + path);
				ret = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	public static boolean savePicture(Bitmap imageBitmap, String dir, String path) {
		boolean ret = false;
		if (imageBitmap != null && dir != null && path != null) {
			try {
				File destDir = new File(ConstantValue.SOSOCAM_PATH + dir);
				if (!destDir.exists())
					destDir.mkdirs();

				// path is appended to the directory with no separator, so it needs a leading '/',
				// as curTimeToFileName produces.
				File f = new File(destDir.getAbsolutePath() + path);
				FileOutputStream fos = null;
				fos = new FileOutputStream(f);
				// 100代表不压缩.
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				ret = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Reads the thumbnail saveiconPicture writes at SOSOCAM_PATH + path + ".jpg"; returns null
	 * when the folder or file is missing.
	 */
	public static Bitmap geticonPicture(String path) {
		Bitmap b = null;

		File dest = new File(ConstantValue.SOSOCAM_PATH);
		if (dest.exists()) {
			String f = ConstantValue.SOSOCAM_PATH + path + ".jpg";
			if (new File(f).exists()) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.outHeight = 120;
				o.outWidth = 160;
				b = BitmapFactory.decodeFile(f, o);
			}
		}
		return b;
	}

	/**
	 * Stores the thumbnail at quality 50 under the name geticonPicture reads back.
	 */
	public static boolean saveiconPicture(Bitmap imageBitmap, String path) {
		boolean ret = false;
		if (imageBitmap != null) {
			try {
				File destDir = new File(ConstantValue.SOSOCAM_PATH);
				MyLog.p("path==" + destDir + destDir.exists());

				if (!destDir.exists())
					destDir.mkdirs();

				File f = new File(ConstantValue.SOSOCAM_PATH + path + ".jpg");
				FileOutputStream fos = null;
				fos = new FileOutputStream(f);
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
				fos.close();
				ret = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The suffix is compared with the lower-cased file name, so it must be lower case to match. A
	 * null suffix counts every entry, directories included, and a missing directory counts 0.
	 */
	public static int getFileTotalNum(String dir, final String fileSuffix) {
		int fileNum = 0;

		if (dir != null) {
			File destDir = new File(ConstantValue.SOSOCAM_PATH + dir);
			File[] files = null;
			if (fileSuffix != null) {
				FileFilter fileFilter = new FileFilter() {

							@Override
							public boolean accept(File file) {
								String tmp = file.getName().toLowerCase();
								return tmp.endsWith(fileSuffix);
							}
						};
				files = destDir.listFiles(fileFilter);
			} else
				files = destDir.listFiles();

			if (files != null)
				fileNum = files.length;
		}

		return fileNum;
	}

	/**
	 * The retriever is released in finally even when setDataSource throws, and that exception
	 * still reaches the caller.
	 */
	public static Bitmap getBitmapsFromVideo(String path) {
		Bitmap bitmap = null;
		MyLog.p(path);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// 根据文件路径获取缩略图
		try {
			retriever.setDataSource(path);
			// 获得第一帧图片
			bitmap = retriever.getFrameAtTime();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static String curTimeToFileName(String suffix) {
		Time t = new Time();
		t.setToNow();

		// Time.month counts from 0, hence +1. The leading '/' lets the name be appended straight
		// to a directory path, as savePicture does.
		return String.format("/%04d%02d%02d%02d%02d%02d" + suffix, t.year, t.month + 1, t.monthDay, t.hour, t.minute, t.second);
	}

	/**
	 * Replaces each char that is not an ASCII letter, digit or CJK ideograph with "_" plus its hex
	 * code, so "a_b.c" becomes "a_5fb_2ec". Each distinct char is handled once. '_' goes first,
	 * because otherwise the underscores added by later replacements would be expanded again.
	 */
	public static String replaceExceptonChar(String s){
		Pattern p = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]");  //保留字母数字汉字
		Matcher m = p.matcher(s);
		StringBuffer des = new StringBuffer();
		while(m.find()){    //去除特殊符号
			
			if(des.indexOf(m.group(0))<0){  //---过滤掉重复的字符  
				if(m.group(0).equals("_")){
					des.insert(0, "_");  //---将“_”放在第一位
				}else{
					des.append(m.group(0));
				}
				
				}
			 
		}
		char[] cs = des.toString().toCharArray();
		for (char c : cs) {
			s = s.replace(""+c, "_"+ Integer.toHexString(c));
		}
		System.out.println("-----add jpush id: "+s);
		return s;
		
	}	
	/**
	 * Lists src[k] for each set bit k of type, lowest first, joined by " & ". For type 5: bit 0
	 * adds src[0], bit 1 is skipped, bit 2 adds src[2], and the loop stops at 8 > 5, giving
	 * "src[0] & src[2] " once the last two chars are cut. src must hold an entry for every set
	 * bit; type 0 or below gives "".
	 */
	public static String alarmType(int type,String[] src){
		
		StringBuffer alarm = new StringBuffer();
		int tem = 1;
		int i = 0x01;
		while (tem <= type) {
			if ((tem & type) == tem) {
				alarm.append(src[i - 0x01] +" & ");
			}
			tem = 0x01<<i;
			i++;
		}
		return alarm.substring(0, alarm.length()<2?0:alarm.length()-2);
		
	}
	/**
	 * Parses the push extra JSON and shows a three-line toast for each camera whose encoded id
	 * matches the pushed cameraid. The id is encoded with replaceExceptonChar. A null extra makes
	 * Gson return null, and the method returns without showing anything.
	 */
	public static void ShowCustomMessage(Context context, Bundle bundle) {
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		LinearLayout l = new LinearLayout(context);
		TextView t = new TextView(context);
		t.setTextColor(Color.BLACK);
		t.setTextSize(18);
		TextView t2 = new TextView(context);
		t2.setTextColor(Color.BLACK);
		t2.setTextSize(18);
		TextView t3 = new TextView(context);
		t3.setTextColor(Color.BLACK);
		t3.setTextSize(18);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setGravity(Gravity.CENTER);
		l.addView(t);
		l.addView(t2);
		l.addView(t3);
		toast.setView(l);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		
		Gson gson = new Gson();
		JpushJson JJson = gson.fromJson(extra, JpushJson.class);
		if (JJson == null) {
			return;
		}
		// The one toast is reused, so with several matches later ones overwrite the text.
		for (Ipcamera c : MainActivity.cameraList) {
			if(null ==JJson.cameraid || null ==c.id){continue;}
			if(JJson.cameraid.equals(replaceExceptonChar(c.id)) ){
				t.setText("ID:"+c.alias);
				t2.setText("Time: "+JJson.time);
				t3.setText("Message: "+message);
				toast.show();
			}			
		}
	}
}
