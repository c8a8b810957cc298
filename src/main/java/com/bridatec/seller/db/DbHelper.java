/*
 * Manages the local address database in two independent ways. As an SQLiteOpenHelper it creates
 * the amall_area table for province and city rows when the helper's database is first made. The
 * static openDatabase, which needs no instance, copies a prebuilt database from the raw resources
 * to a fixed file under the app's data directory and opens that file directly.
 */
package com.bridatec.seller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.bridatec.seller.R;
import com.bridatec.seller.utils.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 对数据库进行管理，创建地址数据库
 */
public class DbHelper extends SQLiteOpenHelper {
    //数据库文件路径
    private static final String PACKAGE_NAME = UIUtils.getPackageName(); // 包名   
    /**
     * Built as "/data" followed by the platform data directory and the package name, so a data
     * directory of /data and package p give /data/data/p; the database file sits directly in it.
     */
    private static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() +"/" + PACKAGE_NAME; // 在手机里存放数据库的位置
    //数据库名称
    private static String DBNAME = "amall.db";
    //数据库本地路径文件
    private static final String DBFILE = DB_PATH + "/" + DBNAME;
    /**
     * Bytes read per chunk when copying the raw resource.
     */
    private static final int BUFFER_SIZE = 400000;
    private static int VERSION = 1;
    public DbHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建SQL数据库表，放置省市级别信息
        String create_table="CREATE TABLE 'amall_area' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'ddTime' TEXT DEFAULT NULL,'deleteStatus' TEXT DEFAULT 0,'areaName' TEXT(255) DEFAULT NULL,'common' TEXT DEFAULT NULL,'level' INTEGER,'sequence' INTEGER NOT NULL DEFAULT 0,'parent_id' INTEGER DEFAULT NULL,'area_region' TEXT DEFAULT NULL)";
       db.execSQL(create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * 检验，打开清单数据库；不存在时从资源中复制
     */
    public static SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            File dbFile = new File(DBFILE);
            if (!dbFile.exists()) {
                // The copy runs only when the file is absent, so an existing file is never
                // replaced. Try-with-resources closes both streams before the database is opened
                // below.
                try (InputStream is = UIUtils.getContext().getResources().openRawResource(R.raw.amall);
                     FileOutputStream fos = new FileOutputStream(DBFILE)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop; a chunk shorter than
                    // the buffer writes only count bytes.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
            db = SQLiteDatabase.openOrCreateDatabase(DBFILE, null);
            return db;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A copy that broke off leaves no partial file, so the next call copies again.
            new File(DBFILE).delete();
        }
        return db;
    }

}
