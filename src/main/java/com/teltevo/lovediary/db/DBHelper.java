/*
 * SQLite storage in one database, at version 1, with three tables: diary entries, book covers
 * keyed by vol, and album photos. Diary photo and emoji lists are kept as Gson JSON text and
 * decoded back into ArrayList<String> on every read. The created string serves as a second key:
 * insertDiary uses it to choose between update and insert, and the month and year queries parse it
 * with strftime. Diary writes notify DatasetChangeObservable and book writes notify
 * BackgroundChangeObservable, while image inserts notify nothing. The methods are protected, so
 * code outside the package reaches them through DBProxy.
 */
package com.teltevo.lovediary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltevo.lovediary.background.model.ImageItem;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.BackgroundChangeObservable;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

public class DBHelper extends SQLiteOpenHelper{

	private final String TAG = getClass().getName();
	
	public static final String DB_NAME = "Diary.db";
	
	public static final String TABLE_DIARY = "diary";
	private final String KEY_DIARY_ID = "id";
	private final String KEY_TITLE  = "title";
	private final String KEY_CONTENT = "content";
	private final String KEY_EMOJIS = "emojis";
	private final String KEY_PHOTOS = "photos";
	private final String KEY_CREATED = "created";
	private final String KEY_MODIFIED = "modified";	
	/**
	 * id is an INTEGER PRIMARY KEY, so SQLite fills it on insert. created must be in a form
	 * strftime can parse, such as "2020-05-03", or the month and year filters never match it.
	 */
	private final String CREATE_TABLE_DIARY = 
		"CREATE TABLE "+TABLE_DIARY+"("+KEY_DIARY_ID+" INTEGER PRIMARY KEY,"+
										KEY_TITLE+" TEXT,"+
										KEY_CONTENT+" TEXT,"+
										KEY_PHOTOS+" TEXT,"+
										KEY_EMOJIS+" TEXT,"+
										KEY_CREATED+" TEXT,"+
										KEY_MODIFIED+" TEXT"+")";
	
	public static final String TABLE_BOOK = "book";
	private final String KEY_BOOK_TITLE ="title";
	private final String KEY_BOOK_SUMMARY = "summary";
	private final String KEY_BOOK_AUTHOR = "author";
	private final String KEY_BOOK_PUBLISHER = "publisher";
	private final String KEY_BOOK_PHOTO = "photo";
	private final String KEY_BOOK_VOL = "vol";
	/**
	 * vol is the primary key, so there is at most one cover per vol, and insertBook uses it to
	 * choose between insert and update.
	 */
	private final String CREATE_TABLE_BOOK = "CREATE TABLE "+TABLE_BOOK+"("+KEY_BOOK_VOL+" INTEGER PRIMARY KEY,"+
													KEY_BOOK_TITLE+" TEXT,"+
													KEY_BOOK_SUMMARY+" TEXT,"+
													KEY_BOOK_AUTHOR+" TEXT,"+
													KEY_BOOK_PHOTO+" TEXT,"+
													KEY_BOOK_PUBLISHER+" TEXT"+")";

	public static final String TABLE_PHOTO = "photo";
	private final String KEY_PHOTO_CREATED = "created";
	private final String KEY_PHOTO_THUMBNAIL = "thumbnail";
	private final String KEY_PHOTO_ORIGIN= "origin";
	/**
	 * The photo table has no key, so duplicates are kept out only by the thumbnail check in
	 * insertImage.
	 */
	private final String CREATE_TABLE_PHOTO = "CREATE TABLE "+TABLE_PHOTO+"("+KEY_PHOTO_CREATED+" TEXT,"+
																				KEY_PHOTO_THUMBNAIL+" TEXT,"+
																				KEY_PHOTO_ORIGIN+" TEXT"+")";


	private Context mContext;
	
	protected DBHelper(Context context) {
		// Version 1 is fixed here; only a higher number would make SQLite call onUpgrade.
		super(context, DB_NAME, null, 1);
		
		mContext = context;
		
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		
		sqLiteDatabase.execSQL(CREATE_TABLE_DIARY);

		sqLiteDatabase.execSQL(CREATE_TABLE_BOOK);

		sqLiteDatabase.execSQL(CREATE_TABLE_PHOTO);

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

		onCreate(sqLiteDatabase);
	}
	
	/**
	 * Returns null when no row has this id; otherwise it returns a Diary built from the first
	 * matching row.
	 */
	protected Diary getDiaryByID(long id){
		
		Diary d = new Diary();

		SQLiteDatabase db = getReadableDatabase();

		String selection = KEY_DIARY_ID+"=?";

		Cursor cursor = db.query(TABLE_DIARY, null, selection,
				new String[]{Long.toString(id)}, null, null, null, null);

		if(cursor.getCount() > 0){

			if(cursor.moveToFirst()) {

				long _id = cursor.getLong(cursor.getColumnIndex(KEY_DIARY_ID));

				String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));

				String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));

				String photoStr = cursor.getString(cursor.getColumnIndex(KEY_PHOTOS));

				String emojiStr = cursor.getString(cursor.getColumnIndex(KEY_EMOJIS));

				String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));

				String modified = cursor.getString(cursor.getColumnIndex(KEY_MODIFIED));

				Gson gson = new Gson();

				// The anonymous TypeToken keeps the generic type ArrayList<String> at runtime, so
				// JSON like ["a.jpg","b.jpg"] becomes a two-element list; a null column yields a
				// null list.
				ArrayList<String> photos = gson.fromJson(photoStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				ArrayList<String> emojis = gson.fromJson(emojiStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				d.setId(_id)
						.setTitle(title)
						.setContent(content)
						.setPhotos(photos)
						.setEmojis(emojis)
						.setCreated(created)
						.setModified(modified);

			}

			cursor.close();

			return d;

		}else{

			cursor.close();

			return null;
		}

	}
	
	/**
	 * Matches created as an exact string, so "2020-05-03" does not find a row stored as
	 * "2020-05-03 10:00". Returns null when nothing matches.
	 */
	protected Diary getDiaryByDate(String date){
		LogUtil.d(TAG, "getDiaryByDate: "+date);
		Diary d = new Diary();

		SQLiteDatabase db = getReadableDatabase();

		String selection = KEY_CREATED+"=?";

		Cursor cursor = db.query(TABLE_DIARY, null, selection,
				new String[]{date}, null, null, null, null);

		if(cursor.getCount() > 0){

			// If several rows share the same created value, only the first one the cursor returns
			// is used.
			if(cursor.moveToFirst()){

				long id = cursor.getLong(cursor.getColumnIndex(KEY_DIARY_ID));

				String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));

				String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));

				String photoStr = cursor.getString(cursor.getColumnIndex(KEY_PHOTOS));

				LogUtil.d(TAG,"photoStr: "+photoStr);

				String emojiStr = cursor.getString(cursor.getColumnIndex(KEY_EMOJIS));

				Gson gson = new Gson();

				ArrayList<String> photos = gson.fromJson(photoStr,
						new TypeToken<ArrayList<String>>(){}.getType());

				ArrayList<String> emojis = gson.fromJson(emojiStr,
						new TypeToken<ArrayList<String>>(){}.getType());

				String modified = cursor.getString(cursor.getColumnIndex(KEY_MODIFIED));

				// created is taken from the argument instead of the column; the equality filter
				// makes the two the same.
				d.setId(id)
						.setTitle(title)
						.setContent(content)
						.setPhotos(photos)
						.setEmojis(emojis)
						.setCreated(date)
						.setModified(modified);

			}

			cursor.close();

			return d;

		}else{

			cursor.close();

			return null;
		}

	}

	/**
	 * month is 1-based because it is matched against strftime('%m'), which yields 01 to 12. For
	 * month 5 and year 2020 the filter becomes '2020' and '05'. Returns an empty list, never null,
	 * when nothing matches.
	 */
	protected ArrayList<Diary> getDiaryListByMonthAndYear(int month,int year){

		ArrayList<Diary> diaryList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		// Sorting by created as text is newest first only while every created value uses the same
		// zero-padded year-month-day layout.
		String sql = "SELECT * FROM "+TABLE_DIARY+
				" WHERE strftime('%Y',"+ KEY_CREATED+") = '"+String.valueOf(year)+"'"+
				" AND strftime('%m',"+KEY_CREATED+") = '"+ String.format("%02d",month)+"'"+
				" ORDER BY created "+"DESC";

		LogUtil.i(TAG,"getDiaryListByMonthAndYear @@ "+ sql);

		Cursor cursor = db.rawQuery(sql,null);

		if(cursor.moveToFirst()){

			do {

				long id = cursor.getLong(cursor.getColumnIndex(KEY_DIARY_ID));

				String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));

				String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));

				String photoStr = cursor.getString(cursor.getColumnIndex(KEY_PHOTOS));

				String emojiStr = cursor.getString(cursor.getColumnIndex(KEY_EMOJIS));

				String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));

				String modified = cursor.getString(cursor.getColumnIndex(KEY_MODIFIED));

				Gson gson = new Gson();

				ArrayList<String> photos = gson.fromJson(photoStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				ArrayList<String> emojis = gson.fromJson(emojiStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				Diary d = new Diary();

				d.setId(id)
						.setTitle(title)
						.setContent(content)
						.setPhotos(photos)
						.setEmojis(emojis)
						.setCreated(created)
						.setModified(modified);

				diaryList.add(d);

			}while (cursor.moveToNext());

		}

		cursor.close();

		return diaryList;

	}

	/**
	 * Same row decoding as the monthly query, with only the year filter; for 2020 it compares
	 * strftime('%Y',created) with '2020'.
	 */
	protected ArrayList<Diary> getDiaryListByYear(int year) {

		ArrayList<Diary> diaryList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		String sql = "SELECT * FROM "+TABLE_DIARY+
				" WHERE strftime('%Y',"+ KEY_CREATED+") = '"+String.valueOf(year)+"'"+
				" ORDER BY created "+"DESC";

		LogUtil.i(TAG,"getDiaryListByYear @@ "+ sql);

		Cursor cursor = db.rawQuery(sql,null);

		if(cursor.moveToFirst()){

			do {

				long id = cursor.getLong(cursor.getColumnIndex(KEY_DIARY_ID));

				String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));

				String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));

				String photoStr = cursor.getString(cursor.getColumnIndex(KEY_PHOTOS));

				String emojiStr = cursor.getString(cursor.getColumnIndex(KEY_EMOJIS));

				String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));

				String modified = cursor.getString(cursor.getColumnIndex(KEY_MODIFIED));

				Gson gson = new Gson();

				ArrayList<String> photos = gson.fromJson(photoStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				ArrayList<String> emojis = gson.fromJson(emojiStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				Diary d = new Diary();

				d.setId(id)
						.setTitle(title)
						.setContent(content)
						.setPhotos(photos)
						.setEmojis(emojis)
						.setCreated(created)
						.setModified(modified);

				diaryList.add(d);

			}while (cursor.moveToNext());

		}

		cursor.close();

		return diaryList;

	}

	/**
	 * There is no ORDER BY, so rows come back in whatever order SQLite scans them.
	 */
	protected ArrayList<Diary> getDiaryList(){

		ArrayList<Diary> diaryList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		String sql = "SELECT * FROM "+TABLE_DIARY;

		Cursor cursor = db.rawQuery(sql,null);

		if(cursor.moveToFirst()){

			do {

				long id = cursor.getLong(cursor.getColumnIndex(KEY_DIARY_ID));

				String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));

				String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));

				String photoStr = cursor.getString(cursor.getColumnIndex(KEY_PHOTOS));

				String emojiStr = cursor.getString(cursor.getColumnIndex(KEY_EMOJIS));

				String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));

				String modified = cursor.getString(cursor.getColumnIndex(KEY_MODIFIED));

				Gson gson = new Gson();

				ArrayList<String> photos = gson.fromJson(photoStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				ArrayList<String> emojis = gson.fromJson(emojiStr,
						new TypeToken<ArrayList<String>>() {
						}.getType());

				Diary d = new Diary();

				d.setId(id)
						.setTitle(title)
						.setContent(content)
						.setPhotos(photos)
						.setEmojis(emojis)
						.setCreated(created)
						.setModified(modified);

				diaryList.add(d);

			}while (cursor.moveToNext());

		}

		cursor.close();

		return diaryList;

	}

	/**
	 * Writes one diary entry and returns its id. If a row with the same created value exists, it
	 * updates the row whose id equals diary.getId() and returns that id. Otherwise it inserts and
	 * returns the new row id, or -1 if the insert fails. So an update only takes effect when the
	 * Diary carries the id of the row stored under that date.
	 */
	protected long insertDiary(Diary diary) {

		LogUtil.d(TAG, "insertDiary "+ diary.getCreated());

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_TITLE, diary.getTitle());

		values.put(KEY_CONTENT, diary.getContent());

		Gson gson = new Gson();

		// Gson writes a null list as the text "null", which reads back as null.
		String photoStr = gson.toJson(diary.getPhotos());

		String emojiStr = gson.toJson(diary.getEmojis());

		values.put(KEY_PHOTOS, photoStr);

		values.put(KEY_EMOJIS, emojiStr);

		values.put(KEY_CREATED, diary.getCreated());

		values.put(KEY_MODIFIED, diary.getModified());

		// 必须先檢查，才知道是 insert 還是 update -> 這樣回傳的ID 準確
		// update 回傳的 id 不準確

		long id = 0;

		if(isDiaryExist(diary)) {

			String selection = KEY_DIARY_ID + "=?";

			db.update(TABLE_DIARY, values, selection,
					new String[]{Long.toString(diary.getId())});

			id = diary.getId();

		}else{

			id = db.insert(TABLE_DIARY, null, values);

		}

		// Fires after either branch, including an update that matched no row, so observers reload
		// after any call.
		DatasetChangeObservable.getInstance().notifyDatasetChanged();

		return id;

	}

	/**
	 * Deletes by id only and returns the number of rows removed, which is 0 when the id is absent.
	 */
	protected long removeDiary(Diary diary) {

		SQLiteDatabase db = getWritableDatabase();

		LogUtil.d(TAG, "removeDiary: "+ diary.getId());

		long c = db.delete(TABLE_DIARY,
				KEY_DIARY_ID+ " = ?",
				new String[]{Long.toString(diary.getId())});

		DatasetChangeObservable.getInstance().notifyDatasetChanged();

		return c;

	}

	/**
	 * Existence is judged by created alone, not by id, so two entries can't share one date through
	 * insertDiary.
	 */
	private boolean isDiaryExist(Diary diary) {

		SQLiteDatabase db = getReadableDatabase();

		String selection = KEY_CREATED+"=?";

		Cursor cursor = db.query(TABLE_DIARY, null, selection,
				new String[]{ diary.getCreated()}, null, null, null, null);

		if(cursor.getCount() > 0) {

			cursor.close();

			return true;

		}else{

			cursor.close();

			return false;

		}

	}

	/**
	 * Returns different things on each path. A new vol returns the insert's row id, which equals
	 * vol because vol is the INTEGER PRIMARY KEY, or -1 on failure. An existing vol returns the
	 * count of updated rows, normally 1.
	 */
	protected long insertBook(BookCover book){

		LogUtil.d(TAG, "insertBook "+ book.getTitle());

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_BOOK_TITLE, book.getTitle());

		values.put(KEY_BOOK_SUMMARY, book.getSummary());

		values.put(KEY_BOOK_AUTHOR, book.getAuthor());

		values.put(KEY_BOOK_PUBLISHER, book.getPublisher());

		values.put(KEY_BOOK_PHOTO, book.getPhoto());

		values.put(KEY_BOOK_VOL, book.getVol());

		long nId;

		if(!isBookExist(book)){

			LogUtil.i(TAG,"insertImage");

			nId = db.insert(TABLE_BOOK, null, values);

		}else{

			nId = db.update(TABLE_BOOK, values, KEY_BOOK_VOL +"=?"
					,new String[]{String.valueOf(book.getVol())});

		}

		BackgroundChangeObservable.getInstance().notifyBackgroundChanged();

		return nId;

	}

	/**
	 * Any exception is logged and treated as "not present", which makes insertBook take the insert
	 * path.
	 */
	private boolean isBookExist(BookCover book) {

		try {

			SQLiteDatabase db = getReadableDatabase();

			String selection = KEY_BOOK_VOL + "=?";

			Cursor cursor = db.query(TABLE_BOOK, null, selection,
					new String[]{String.valueOf(book.getVol())}, null, null, null, null);

			if(db.isOpen() && cursor != null && cursor.getCount() > 0) {

				cursor.close();

				return true;

			}else{

				cursor.close();

				return false;

			}

		}catch (Exception e){

			LogUtil.e(TAG,"isBookExist "+e.getMessage());

			return false;

		}

	}

	/**
	 * Returns every cover in scan order, or an empty list when the table is empty.
	 */
	protected ArrayList<BookCover> getBookList(){

		ArrayList<BookCover> bookList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		String sql = "SELECT * FROM "+TABLE_BOOK;

		Cursor cursor = db.rawQuery(sql,null);

		if(cursor.moveToFirst()){

			do {

				String title = cursor.getString(cursor.getColumnIndex(KEY_BOOK_TITLE));

				String summary = cursor.getString(cursor.getColumnIndex(KEY_BOOK_SUMMARY));

				String author = cursor.getString(cursor.getColumnIndex(KEY_BOOK_AUTHOR));

				String publisher = cursor.getString(cursor.getColumnIndex(KEY_BOOK_PUBLISHER));

				String photo = cursor.getString(cursor.getColumnIndex(KEY_BOOK_PHOTO));

				int vol = cursor.getInt(cursor.getColumnIndex(KEY_BOOK_VOL));

				BookCover book = new BookCover();

				book.setTitle(title)
						.setSummary(summary)
						.setAuthor(author)
						.setPublisher(publisher)
						.setPhoto(photo)
						.setVol(vol);

				bookList.add(book);

			}while (cursor.moveToNext());

		}

		cursor.close();

		return bookList;

	}

	/**
	 * Looks up by vol despite the method name. The int is joined straight into the SQL text, and
	 * null is returned when no cover has that vol.
	 */
	protected BookCover getBookByYear(int _vol){

		BookCover bookCover = null;

		SQLiteDatabase db = getReadableDatabase();

		String sql = "SELECT * FROM "+TABLE_BOOK+
				" WHERE "+KEY_BOOK_VOL+" = "+ _vol;

		Cursor cursor = db.rawQuery(sql,null);

		if(cursor.moveToFirst()){

			String title = cursor.getString(cursor.getColumnIndex(KEY_BOOK_TITLE));

			String summary = cursor.getString(cursor.getColumnIndex(KEY_BOOK_SUMMARY));

			String author = cursor.getString(cursor.getColumnIndex(KEY_BOOK_AUTHOR));

			String publisher = cursor.getString(cursor.getColumnIndex(KEY_BOOK_PUBLISHER));

			String photo = cursor.getString(cursor.getColumnIndex(KEY_BOOK_PHOTO));

			int vol = cursor.getInt(cursor.getColumnIndex(KEY_BOOK_VOL));

			bookCover = new BookCover();

			bookCover.setTitle(title)
					.setSummary(summary)
					.setAuthor(author)
					.setPublisher(publisher)
					.setPhoto(photo)
					.setVol(vol);

		}

		cursor.close();

		return bookCover;

	}

	/**
	 * Skips the insert when a row with the same thumbnail exists and returns -1. That is the same
	 * value a failed insert returns, so callers can't tell the two cases apart.
	 */
	protected long insertImage(ImageItem imageItem) {

		ContentValues values = new ContentValues();

		values.put(KEY_PHOTO_CREATED, imageItem.getCreated());

		values.put(KEY_PHOTO_ORIGIN, imageItem.getPath());

		values.put(KEY_PHOTO_THUMBNAIL, imageItem.getThumbnail());

		long nId;

		if(!isImageItemExist(imageItem)){

			LogUtil.i(TAG,"insertImage");

			SQLiteDatabase db = getWritableDatabase();

			nId = db.insert(TABLE_PHOTO, null, values);

		}else{

			LogUtil.i(TAG,"exist in album");

			nId = -1;

		}

		return nId;

	}

	/**
	 * Duplicates are judged by thumbnail only; created and origin are not compared. Any exception
	 * is logged and counts as "not present".
	 */
	private boolean isImageItemExist(ImageItem imageItem) {

		try {

			SQLiteDatabase db = getReadableDatabase();

			String selection = KEY_PHOTO_THUMBNAIL + "=?";

			Cursor cursor = db.query(TABLE_PHOTO, null, selection,
					new String[]{imageItem.getThumbnail()}, null, null, null, null);

			if(db.isOpen() && cursor != null && cursor.getCount() > 0) {

				cursor.close();

				return true;

			}else{

				cursor.close();

				return false;

			}

		}catch (Exception e){

			LogUtil.e(TAG,"isImageItemExist "+e.getMessage());

			return false;

		}

	}

	/**
	 * Synchronized on this helper, so two getImageList calls can't run at once; other methods take
	 * no lock.
	 */
	protected synchronized ArrayList<ImageItem> getImageList(){

		ArrayList<ImageItem> imageItemList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		try {

			String sql = "SELECT * FROM " + TABLE_PHOTO;

			Cursor cursor = db.rawQuery(sql, null);

			// An empty table skips the loop and the list stays empty.
			if (cursor != null && cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					do {

						String created = cursor.getString(cursor.getColumnIndex(KEY_PHOTO_CREATED));

						String thumbnail = cursor.getString(cursor.getColumnIndex(KEY_PHOTO_THUMBNAIL));

						String origin = cursor.getString(cursor.getColumnIndex(KEY_PHOTO_ORIGIN));

						ImageItem imageItem = new ImageItem();

						imageItem.setCreated(created)
								.setThumbnail(thumbnail)
								.setPath(origin);

						imageItemList.add(imageItem);

					} while (cursor.moveToNext());

				}

				cursor.close();

			}

		}catch (Exception e){

			LogUtil.e(TAG,"getImageList "+e.getMessage());

		}

		// Reverses the order the query produced, since no ORDER BY is given; for rows A, B, C as
		// scanned, the caller gets C, B, A.
		Collections.reverse(imageItemList);

		return  imageItemList;

	}

}
