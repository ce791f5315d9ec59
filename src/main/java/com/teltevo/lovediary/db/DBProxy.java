/*
 * Gives the rest of the app one shared DBHelper through a lazily created singleton and exposes its
 * protected methods as public pass-throughs. Every call goes through the same helper, so all
 * callers share one database connection.
 */
package com.teltevo.lovediary.db;

import android.content.Context;

import com.teltevo.lovediary.background.model.ImageItem;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.model.Diary;

import java.util.ArrayList;

public class DBProxy {

	private static DBProxy instance;
	
	private DBHelper dbHelper;
	
	private DBProxy(Context context){
		
		dbHelper = new DBHelper(context);
		
	}
	
	/**
	 * Only the Context from the first call is used to build the helper, and later arguments are
	 * ignored. The method is synchronized, so concurrent first calls still create just one
	 * instance.
	 */
	public static synchronized DBProxy getInstance(Context context){
		
		if(instance == null){
			
			instance = new DBProxy(context);
			
		}
		
		return instance;
		
	}
	
	public Diary getDiaryByID(long id){
		
		return dbHelper.getDiaryByID(id);
		
	}
	
	public Diary getDiaryByDate(String date){
		
		return dbHelper.getDiaryByDate(date);
		
	}

	public ArrayList<Diary> getDiaryList(){

		return dbHelper.getDiaryList();

	}

	public ArrayList<Diary> getDiaryListByMonthAndYear(int month,int year){

		return dbHelper.getDiaryListByMonthAndYear(month,year);

	}

	public ArrayList<Diary> getDiaryListByYear(int year) {

		return dbHelper.getDiaryListByYear(year);

	}

	public long insertDiary(Diary diary) {
		
		return dbHelper.insertDiary(diary);

	}
	
	public long removeDiary(Diary diary){

		return dbHelper.removeDiary(diary);

	}

	public long insertBook(BookCover book){

		return dbHelper.insertBook(book);

	}

	public ArrayList<BookCover> getBookList(){

		return dbHelper.getBookList();

	}

	public BookCover getBookByYear(int vol){

		return dbHelper.getBookByYear(vol);

	}

	public long insertImage(ImageItem imageItem) {

		return dbHelper.insertImage(imageItem);

	}

	/**
	 * Locks the proxy on top of DBHelper's own lock on getImageList; none of the other
	 * pass-throughs take either lock.
	 */
	public synchronized ArrayList<ImageItem> getImageList(){

		return dbHelper.getImageList();

	}
	
}
