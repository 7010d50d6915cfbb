/*
 * Keeps a local SQLite cart of catalogue products in one table and offers insert, update, delete
 * and aggregate queries over it. Callers share one helper through getInstance. addProductsToDB
 * writes a row and reports the new row count, while updateCart and removeProduct change or drop
 * rows matched by category id. The getters read net points, the cash flag, quantity and names
 * back. Several readers parse stored values from strings, so the columns must hold text that
 * parses as numbers or booleans.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mitalix.skippercustomer.model.pojo.Products;

import java.util.ArrayList;

public class ProductCatalogoue_DBHelper extends SQLiteOpenHelper {

  /**
   * Created on the first getInstance call and returned unchanged afterwards.
   */
  private static ProductCatalogoue_DBHelper instance;
  public static final String DATABASE_NAME = "CATALOGOUE.DB";
  public static final String PRODUCT_TABLE = "CATALOGOUE_STORE";


  public static final String PRIMARY_KEY = "id";
  public static final String CATEGORY_ID = "cat_id";
  public static final String MERCHANT_ID = "merchant_id";
  public static final String CATEGORY_NAME = "category_name";
  public static final String MERCHANT_NAME = "merchant_name";
  public static final String DELIVERY_TYPE = "delivery_type";
  public static final String TC = "tc";
  public static final String VENDER_ID = "vender_id";
  /**
   * The column named product_price is filled from getPoints, not from a price getter.
   */
  public static final String PRODUCT_REQ_POINT = "product_price";
  public static final String TOTAL_CASH = "total_cash";
  public static final String IS_CASH = "is_cash";
  public static final String VENDER_NAME = "vender_name";
  public static final String PRODUCT_CODE = "product_code";
  public static final String PRODUCT_DESCRIPTION = "product_description";
  public static final String PRODUCT_IMAGE = "product_image";
  public static final String PRODUCT_NAME = "product_name";
  public static final String REDEM_DATE = "redem_date";
  public static final String NET_POINT = "net_point";

  public static final String QUANTITY = "quantity";


  /**
   * Only the context passed on the first call is used; later contexts are ignored once the
   * instance exists.
   */
  public static ProductCatalogoue_DBHelper getInstance(Context context) {
    if (instance == null) {
      instance = new ProductCatalogoue_DBHelper(context);
    }
    return instance;
  }

  public ProductCatalogoue_DBHelper(Context context) {
    // Schema version 1; raising it makes the framework call onUpgrade, which drops and recreates
    // the table.
    super(context, DATABASE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // id is an integer primary key, so SQLite assigns it automatically when an insert leaves it
    // out, as every insert here does.
    db.execSQL("create table " + PRODUCT_TABLE + "(" + PRIMARY_KEY + " integer primary key ," +
        CATEGORY_ID + " integer," +
        MERCHANT_ID + " integer ," +
        CATEGORY_NAME + " text ," +
        MERCHANT_NAME + " text," +
        DELIVERY_TYPE + " text," +
        TC + " text," +
        VENDER_ID + " integer ," +
        PRODUCT_REQ_POINT + " double ," +
        TOTAL_CASH + " double ," +
        IS_CASH + " text ," +
        VENDER_NAME + " text ," +
        PRODUCT_CODE + " text ," +
        PRODUCT_DESCRIPTION + " text, " +
        PRODUCT_IMAGE + " text ," +
        PRODUCT_NAME + " text ," +
        REDEM_DATE + " text," +
        NET_POINT + " double ," +
        QUANTITY + " integer)");

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Upgrading discards every stored cart row, because the table is dropped before onCreate
    // rebuilds it empty.
    db.execSQL("DROP TABLE IF EXISTS " + PRODUCT_TABLE);
    onCreate(db);
  }

  public int addProductsToDB(Products products) {

    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    try {
      // No id is put, and the primary key is the table's only unique constraint, so the replace
      // conflict rule never fires and each call appends a new row.
      ContentValues values = new ContentValues();
      values.put(CATEGORY_ID, products.getCat_id());
      values.put(VENDER_ID, products.getVender_id());
      values.put(MERCHANT_ID, products.getMerchant_id());
      values.put(CATEGORY_NAME, products.getCategory_name());
      values.put(VENDER_NAME, products.getVender_name());
      values.put(MERCHANT_NAME, products.getMerchant_name());
      values.put(PRODUCT_CODE, products.getProduct_code());
      values.put(PRODUCT_DESCRIPTION, products.getProduct_desc());
      values.put(PRODUCT_IMAGE, products.getProduct_image());
      values.put(PRODUCT_NAME, products.getProduct_name());
      values.put(DELIVERY_TYPE, products.getDelivery_type());
      values.put(TC, products.getTc());
      values.put(TOTAL_CASH, products.getTotal_price());
      // Stores the flag as the text "true" or "false", which getIsCash and
      // getUsersTotalCartAmntArrayList parse back; a null getCash throws here before anything is
      // inserted.
      values.put(IS_CASH, products.getCash().toString());
      values.put(QUANTITY, products.getQuantity());
      values.put(NET_POINT, products.getNet_point());
      values.put(REDEM_DATE, products.getRedem_date());
      values.put(PRODUCT_REQ_POINT, products.getPoints());
      values.put(VENDER_NAME, products.getVender_name());
      values.put(VENDER_ID, products.getVender_id());
      sqLiteDatabase.insertWithOnConflict(PRODUCT_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
      Log.d("DB INSERT", "PRODUCT ADDED");
    } finally {
      // The database is closed before counting, so totalNoOfRow reopens it through
      // getReadableDatabase.
      sqLiteDatabase.close();
    }
    // With two rows already stored, one insert makes this return 3.
    return totalNoOfRow();
  }

  public void removeProduct(int catgory_id) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Deletes every row whose cat_id matches, not just one.
    db.delete(PRODUCT_TABLE, CATEGORY_ID + "= ? ", new String[]{String.valueOf(catgory_id)});
  }

  public int totalNoOfRow() {
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    return (int) DatabaseUtils.queryNumEntries(sqLiteDatabase, PRODUCT_TABLE);
  }

  public double getUsersTotalCartAmnt() {
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    // Adds up net_point over all rows; for rows holding 10.5 and 4 it returns 14.5, and for an
    // empty table it returns 0.
    Cursor cursor = sqLiteDatabase.rawQuery("select " + NET_POINT + " from " + PRODUCT_TABLE, null);
    double total_points = 0;
    if (cursor != null && cursor.moveToFirst()) {

      do {
        // The value is read as a string and parsed, so a null net_point makes parseDouble throw.
        total_points = total_points + Double.parseDouble(cursor.getString(cursor.getColumnIndex(NET_POINT)));
      } while (cursor.moveToNext());
    }
    cursor.close();
    return total_points;
  }

  public ArrayList<Products> getUsersTotalCartAmntArrayList() {
    ArrayList<Products> arrayList = new ArrayList<>();
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    Cursor cursor = sqLiteDatabase.rawQuery("select " + NET_POINT + "," + "is_cash" + " from " + PRODUCT_TABLE, null);
    if (cursor != null && cursor.moveToFirst()) {

      do {
        Products products = new Products();
        // Each row's net point goes into the points field of the returned product; no other fields
        // are filled.
        products.setPoints(Double.parseDouble(cursor.getString(cursor.getColumnIndex(NET_POINT))));
        // Boolean.parseBoolean gives true only for "true", ignoring case, and false for anything
        // else, including null.
        products.setCash(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_cash"))));
        arrayList.add(products);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return arrayList;
  }

  public int getProductQuanity(int category_id) {
    int quantity = 0;
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    // The id is concatenated into the SQL as an int. Only the first matching row's quantity is
    // returned, and 0 if there is no match.
    Cursor cursor = sqLiteDatabase.rawQuery("select " + QUANTITY + " from " + PRODUCT_TABLE + " WHERE " + CATEGORY_ID + " = " + category_id, null);
    if (cursor != null && cursor.moveToFirst()) {
      quantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex(QUANTITY)));
    }
    cursor.close();
    return quantity;
  }

  /**
   * For rows named Pen, Cup and Bag this gives "Pen & 2 more product ". An empty table gives "".
   */
  public String getProductNameForMsg() {
    String product_description = "";
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    Cursor cursor = sqLiteDatabase.rawQuery("select " + PRODUCT_NAME + " from " + PRODUCT_TABLE, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        product_description = cursor.getString(cursor.getColumnIndex(PRODUCT_NAME));
      }
      if (totalNoOfRow() > 1) {
        product_description = product_description + " & " + (totalNoOfRow() - 1) + " more product ";
      }
    }
    cursor.close();
    return product_description;
  }

  /**
   * Reads only the first row's flag. An empty table leaves the string empty, which parses to
   * false.
   */
  public Boolean getIsCash() {
    String isCash = "";

    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    Cursor cursor = sqLiteDatabase.rawQuery("select " + IS_CASH + " from " + PRODUCT_TABLE, null);
    if (cursor != null && cursor.moveToFirst()) {
      isCash = (cursor.getString(cursor.getColumnIndex(IS_CASH)));
    }
    cursor.close();
    return Boolean.parseBoolean(isCash);
  }

  /**
   * Sets net point and quantity on every row with that category id and returns true however many
   * rows changed.
   */
  public boolean updateCart(double amount, int qunatity, int category_id) {
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(NET_POINT, amount);
    values.put(QUANTITY, qunatity);
    sqLiteDatabase.update(PRODUCT_TABLE, values, CATEGORY_ID + "=? ", new String[]{String.valueOf(category_id)});
    sqLiteDatabase.close();
    return true;
  }

  /**
   * The caller owns the returned cursor and must close it; the database stays open for it.
   */
  public Cursor getAllProductList() {
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    return sqLiteDatabase.rawQuery("select * from " + PRODUCT_TABLE, null);
  }

  public void deleteTableData() {
    SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
    // A null where clause deletes all rows but keeps the table.
    sqLiteDatabase.delete(PRODUCT_TABLE, null, null);
  }
}
