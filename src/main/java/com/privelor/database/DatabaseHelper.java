package com.privelor.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file in the assets and copies it into the app's database directory.
 * onCreate and onUpgrade are empty because the schema comes with the file.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
   // The app's database folder: the constructor takes it from the context's database path.
   private static String DB_PATH = "/data/data/com.privelor.lordbeauty/databases/";
   private static String DB_NAME = "privelor66.db";               // database name
   private final Context context;// Context of the application using the database.
   private SQLiteDatabase database;

   /**
    * Constructor. Takes and stores a reference of the passed context in order
    * to access the application assets and resources.
    * @param context
    */
   public DatabaseHelper(Context context) {
      super(context, DB_NAME, null, 1);
      this.context = context;
      DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
   }

   /**
    * Check if the database already exist to avoid re-copying the file each time you open the application.
    * @return true if exists.
    */
   private static boolean databaseExists() {
      boolean checkDB = false;
      SQLiteDatabase checkDatabase = null;
      try {
         // Opening read-only throws SQLiteException when the file is absent or unreadable, and
         // that counts as "does not exist". So does a file with no table but android_metadata, as
         // the helper leaves it when a copy is cut off or the database is opened before the copy.
         checkDatabase = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
      }
      catch (SQLiteException e) {}

      if(checkDatabase != null)
         checkDB = DatabaseUtils.longForQuery(checkDatabase, "SELECT COUNT(*) FROM sqlite_master WHERE name != 'android_metadata'", null) > 0;
      else
         checkDB = false;

      if(checkDatabase != null)
         checkDatabase.close();
      return checkDB;
   }

   /**
    * Copy the database stored in the assets directory to the default
    * Android's database directory if it is not there yet.
    */
   public final void copyDatabaseIfMissing() throws IOException {
      boolean dbExists = databaseExists();
      if(!dbExists) {
         // Opening through the helper creates the databases directory and an empty file, so the
         // FileOutputStream below has a directory to write into. The copy then overwrites that
         // file.
         this.getReadableDatabase();
         InputStream sourceDB = null;
         OutputStream targetDB = null;
         try {
        	 sourceDB = context.getAssets().open(DB_NAME);

        	 String outFileName = DB_PATH+DB_NAME;
        	 targetDB = new FileOutputStream(outFileName);
        	 // The loop reads until read returns 0 or -1, so an asset longer than one buffer is
        	 // still copied in several passes.
        	 int size = sourceDB.available();
        	 byte [] buffer = new byte[size];//Create a byte buffer

        	 while (true) {
                 int length = sourceDB.read(buffer);
                 if (length <= 0)
                 	break;
                 targetDB.write(buffer, 0, length);
             }

             targetDB.flush();
             targetDB.close();
             sourceDB.close();
         }
         catch (IOException e) {
            // A partial file must not pass for the database on the next try.
            context.deleteDatabase(DB_NAME);
            throw e;
         }
         finally {
            if(targetDB != null)
               targetDB.close();
            if(sourceDB != null)
               sourceDB.close();
         }
      }
   }

   /**
    * Close any open database object.
    */
   @Override
   public final synchronized void close() {
      if(database != null)
         database.close();
      database = null;
      super.close();
   }

   @Override
   public final void onCreate(SQLiteDatabase db) {}

   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
