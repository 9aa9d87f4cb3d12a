/*
 * Stores and reads ClientMaster rows in a SQLite table named ClientMaster through Room. The
 * constructor builds two statement adapters: one for INSERT OR REPLACE and one for UPDATE OR ABORT
 * keyed by _id. Both bind the same 21 columns in the same order from the entity's getters. insert
 * and update each wrap one adapter call in a transaction. The three read methods each take a
 * pooled query, run it through DBUtil, map cursor columns by name onto ClientMaster constructor
 * arguments, and free the cursor and statement in finally. SQL NULL maps to Java null in both
 * directions for every nullable field.
 */
package net.calrirel.timesheet.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.calrirel.timesheet.model.ClientMaster;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientMasterDao_Impl implements ClientMasterDao {
  // Database shared by both adapters and all queries; it owns the connection and the transaction
  // state that insert and update open and close.
  private final RoomDatabase __db;

  // Holds the INSERT statement. The adapter compiles it once and reuses it on later calls, so
  // createQuery and bind must stay consistent with each other.
  private final EntityInsertionAdapter<ClientMaster> __insertionAdapterOfClientMaster;

  // Holds the UPDATE statement used by update. Its row count is not passed on to callers.
  private final EntityDeletionOrUpdateAdapter<ClientMaster> __updateAdapterOfClientMaster;

  public ClientMasterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bound to the same database as the queries, so inserts and reads share one connection pool
    // and transaction scope.
    this.__insertionAdapterOfClientMaster = new EntityInsertionAdapter<ClientMaster>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key when _id is the
        // table's integer primary key. For example, an entity with id 0 gets the next free rowid,
        // while id 7 takes the row with _id 7. OR REPLACE deletes any row that conflicts on a
        // unique constraint and then inserts, so a duplicate overwrites rather than fails. The 21
        // placeholders must match bind indexes 1 to 21.
        return "INSERT OR REPLACE INTO `ClientMaster` (`_id`,`Client_Cd`,`ClientName`,`ClientNameMar`,`ElectionName`,`Ac_No`,`Ward_No`,`Party`,`MobileNo`,`TotalSaleAmount`,`RecievedAmount`,`BalanceAmount`,`SurplusAmount`,`Remark`,`UpdatedByUser`,`UpdatedDate`,`Manager_Cd`,`ShortCode`,`Active`,`ImageCategory`,`ClientCategory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientMaster value) {
        // The id goes in raw; the SQL's nullif turns 0 into NULL, so no Java-side check is needed.
        stmt.bindLong(1, value.getId());
        // Client_Cd is bound with no null check, unlike the nullable columns after it.
        stmt.bindLong(2, value.getClientCd());
        // Each object field follows this pattern: null binds SQL NULL and anything else binds the
        // value. The check is required because bindString on Android rejects a null argument.
        if (value.getClientName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientName());
        }
        if (value.getClientNameMar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClientNameMar());
        }
        if (value.getElectionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElectionName());
        }
        // Ac_No is an object-typed number. It is checked for null before bindLong so a missing
        // value is stored as NULL rather than unboxed.
        if (value.getAcNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAcNo());
        }
        if (value.getWardNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWardNo());
        }
        if (value.getParty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParty());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobileNo());
        }
        // Money fields are bound and later read back as strings, never as numbers, so any
        // arithmetic on them happens outside SQL.
        if (value.getTotalSaleAmount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotalSaleAmount());
        }
        if (value.getRecievedAmount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecievedAmount());
        }
        if (value.getBalanceAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBalanceAmount());
        }
        if (value.getSurplusAmount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSurplusAmount());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemark());
        }
        if (value.getUpdatedByUser() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatedByUser());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdatedDate());
        }
        // Manager_Cd is an optional numeric reference and is stored as NULL when unset.
        if (value.getManagerCd() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getManagerCd());
        }
        // The getter name differs from the column name ShortCode. Renaming either side means
        // changing this index, the SQL column list, and the cursor lookups in both readers.
        if (value.getClientShortCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getClientShortCode());
        }
        // Active is nullable, so NULL is a third state separate from any stored number.
        if (value.getActive() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getActive());
        }
        if (value.getImageCategory() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageCategory());
        }
        // Index 21 is the last placeholder. Adding a column means extending the SQL, these binds
        // and the readers together.
        if (value.getClientCategory() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getClientCategory());
        }
      }
    };
    // Writes every column of an existing row, matched by its _id.
    this.__updateAdapterOfClientMaster = new EntityDeletionOrUpdateAdapter<ClientMaster>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. That skips setTransactionSuccessful in
        // update, so the transaction rolls back. The SET list rewrites _id with the same value it
        // matches on. A WHERE that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `ClientMaster` SET `_id` = ?,`Client_Cd` = ?,`ClientName` = ?,`ClientNameMar` = ?,`ElectionName` = ?,`Ac_No` = ?,`Ward_No` = ?,`Party` = ?,`MobileNo` = ?,`TotalSaleAmount` = ?,`RecievedAmount` = ?,`BalanceAmount` = ?,`SurplusAmount` = ?,`Remark` = ?,`UpdatedByUser` = ?,`UpdatedDate` = ?,`Manager_Cd` = ?,`ShortCode` = ?,`Active` = ?,`ImageCategory` = ?,`ClientCategory` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientMaster value) {
        // There is no nullif here, so an entity with id 0 only matches a row whose _id is
        // literally 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getClientCd());
        if (value.getClientName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientName());
        }
        if (value.getClientNameMar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClientNameMar());
        }
        if (value.getElectionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElectionName());
        }
        if (value.getAcNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAcNo());
        }
        if (value.getWardNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWardNo());
        }
        if (value.getParty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParty());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobileNo());
        }
        if (value.getTotalSaleAmount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotalSaleAmount());
        }
        if (value.getRecievedAmount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecievedAmount());
        }
        if (value.getBalanceAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBalanceAmount());
        }
        if (value.getSurplusAmount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSurplusAmount());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemark());
        }
        if (value.getUpdatedByUser() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatedByUser());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdatedDate());
        }
        if (value.getManagerCd() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getManagerCd());
        }
        if (value.getClientShortCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getClientShortCode());
        }
        if (value.getActive() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getActive());
        }
        if (value.getImageCategory() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageCategory());
        }
        if (value.getClientCategory() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getClientCategory());
        }
        // The 22nd placeholder is the WHERE key. It uses the same value as index 1, so an update
        // can never move a row to a different _id.
        stmt.bindLong(22, value.getId());
      }
    };
  }

  // Returns the rowid SQLite reports for the inserted row. When OR REPLACE overwrote an existing
  // row, this is the rowid of the newly written row.
  @Override
  public long insert(final ClientMaster employee) {
    // Throws if this blocking call is made from inside a coroutine-based Room transaction, where
    // it could deadlock or escape that transaction.
    __db.assertNotSuspendingTransaction();
    // Order matters: begin, do the work, mark success, then end in finally. endTransaction commits
    // only if setTransactionSuccessful was reached; otherwise it rolls back.
    __db.beginTransaction();
    try {
      // Acquires the shared statement, binds the entity, runs executeInsert, and releases the
      // statement for the next caller.
      final long _result = __insertionAdapterOfClientMaster.insertAndReturnId(employee);
      // Reached only when the insert did not throw. An exception jumps straight to finally, and
      // the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Gives no signal when nothing matched. A ClientMaster whose id is absent from the table
  // silently changes nothing.
  @Override
  public void update(final ClientMaster employee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity, runs executeUpdateDelete, and returns the affected-row count, which is
      // discarded here.
      __updateAdapterOfClientMaster.handle(employee);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if success was marked, else rolls back; this runs on both the normal and the
      // exception path.
      __db.endTransaction();
    }
  }

  // Loads the whole table into memory in one list. With no ORDER BY, row order is whatever SQLite
  // returns.
  @Override
  public List<ClientMaster> getAllClientMasters() {
    final String _sql = "SELECT * FROM ClientMaster";
    // Takes a statement from Room's shared pool with zero arguments. It must be released in
    // finally, or the pooled object is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first. Passing null means no
    // cancellation signal. Rows are fetched as the loop advances.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column, such as a
      // schema without ShortCode, throws IllegalArgumentException here instead of returning
      // partial data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfClientCd = CursorUtil.getColumnIndexOrThrow(_cursor, "Client_Cd");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientName");
      final int _cursorIndexOfClientNameMar = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientNameMar");
      final int _cursorIndexOfElectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "ElectionName");
      final int _cursorIndexOfAcNo = CursorUtil.getColumnIndexOrThrow(_cursor, "Ac_No");
      final int _cursorIndexOfWardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "Ward_No");
      final int _cursorIndexOfParty = CursorUtil.getColumnIndexOrThrow(_cursor, "Party");
      final int _cursorIndexOfMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNo");
      final int _cursorIndexOfTotalSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSaleAmount");
      final int _cursorIndexOfRecievedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "RecievedAmount");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BalanceAmount");
      final int _cursorIndexOfSurplusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "SurplusAmount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "Remark");
      final int _cursorIndexOfUpdatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedByUser");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedDate");
      final int _cursorIndexOfManagerCd = CursorUtil.getColumnIndexOrThrow(_cursor, "Manager_Cd");
      final int _cursorIndexOfClientShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ShortCode");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "Active");
      final int _cursorIndexOfImageCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageCategory");
      final int _cursorIndexOfClientCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientCategory");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<ClientMaster> _result = new ArrayList<ClientMaster>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClientMaster _item;
        final int _tmpClientCd;
        // Client_Cd is read as an int with no null check, matching the non-null bind on insert.
        _tmpClientCd = _cursor.getInt(_cursorIndexOfClientCd);
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final String _tmpClientNameMar;
        if (_cursor.isNull(_cursorIndexOfClientNameMar)) {
          _tmpClientNameMar = null;
        } else {
          _tmpClientNameMar = _cursor.getString(_cursorIndexOfClientNameMar);
        }
        final String _tmpElectionName;
        if (_cursor.isNull(_cursorIndexOfElectionName)) {
          _tmpElectionName = null;
        } else {
          _tmpElectionName = _cursor.getString(_cursorIndexOfElectionName);
        }
        // Numeric optional columns are null-checked before getInt, so a stored NULL comes back as
        // null rather than as a number.
        final Integer _tmpAcNo;
        if (_cursor.isNull(_cursorIndexOfAcNo)) {
          _tmpAcNo = null;
        } else {
          _tmpAcNo = _cursor.getInt(_cursorIndexOfAcNo);
        }
        final Integer _tmpWardNo;
        if (_cursor.isNull(_cursorIndexOfWardNo)) {
          _tmpWardNo = null;
        } else {
          _tmpWardNo = _cursor.getInt(_cursorIndexOfWardNo);
        }
        final String _tmpParty;
        if (_cursor.isNull(_cursorIndexOfParty)) {
          _tmpParty = null;
        } else {
          _tmpParty = _cursor.getString(_cursorIndexOfParty);
        }
        final String _tmpMobileNo;
        if (_cursor.isNull(_cursorIndexOfMobileNo)) {
          _tmpMobileNo = null;
        } else {
          _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        }
        final String _tmpTotalSaleAmount;
        if (_cursor.isNull(_cursorIndexOfTotalSaleAmount)) {
          _tmpTotalSaleAmount = null;
        } else {
          _tmpTotalSaleAmount = _cursor.getString(_cursorIndexOfTotalSaleAmount);
        }
        final String _tmpRecievedAmount;
        if (_cursor.isNull(_cursorIndexOfRecievedAmount)) {
          _tmpRecievedAmount = null;
        } else {
          _tmpRecievedAmount = _cursor.getString(_cursorIndexOfRecievedAmount);
        }
        final String _tmpBalanceAmount;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
          _tmpBalanceAmount = null;
        } else {
          _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
        }
        final String _tmpSurplusAmount;
        if (_cursor.isNull(_cursorIndexOfSurplusAmount)) {
          _tmpSurplusAmount = null;
        } else {
          _tmpSurplusAmount = _cursor.getString(_cursorIndexOfSurplusAmount);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpUpdatedByUser;
        if (_cursor.isNull(_cursorIndexOfUpdatedByUser)) {
          _tmpUpdatedByUser = null;
        } else {
          _tmpUpdatedByUser = _cursor.getString(_cursorIndexOfUpdatedByUser);
        }
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        final Integer _tmpManagerCd;
        if (_cursor.isNull(_cursorIndexOfManagerCd)) {
          _tmpManagerCd = null;
        } else {
          _tmpManagerCd = _cursor.getInt(_cursorIndexOfManagerCd);
        }
        final String _tmpClientShortCode;
        // The value from column ShortCode feeds the constructor's client-short-code argument.
        if (_cursor.isNull(_cursorIndexOfClientShortCode)) {
          _tmpClientShortCode = null;
        } else {
          _tmpClientShortCode = _cursor.getString(_cursorIndexOfClientShortCode);
        }
        final Integer _tmpActive;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmpActive = null;
        } else {
          _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        }
        final String _tmpImageCategory;
        if (_cursor.isNull(_cursorIndexOfImageCategory)) {
          _tmpImageCategory = null;
        } else {
          _tmpImageCategory = _cursor.getString(_cursorIndexOfImageCategory);
        }
        final String _tmpClientCategory;
        if (_cursor.isNull(_cursorIndexOfClientCategory)) {
          _tmpClientCategory = null;
        } else {
          _tmpClientCategory = _cursor.getString(_cursorIndexOfClientCategory);
        }
        // Arguments must follow the constructor's parameter order. Swapping two String columns
        // would still compile but put data in the wrong fields. _id is not a constructor argument.
        _item = new ClientMaster(_tmpClientCd,_tmpClientName,_tmpClientNameMar,_tmpElectionName,_tmpAcNo,_tmpWardNo,_tmpParty,_tmpMobileNo,_tmpTotalSaleAmount,_tmpRecievedAmount,_tmpBalanceAmount,_tmpSurplusAmount,_tmpRemark,_tmpUpdatedByUser,_tmpUpdatedDate,_tmpManagerCd,_tmpClientShortCode,_tmpActive,_tmpImageCategory,_tmpClientCategory);
        final int _tmpId;
        // _id is applied after construction through setId because the constructor does not accept
        // it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both sit in finally, so a mapping exception
      // still frees them.
      _cursor.close();
      // Returns the statement to the shared pool; it must not be used after this line.
      _statement.release();
    }
  }

  // Returns the first row whose Client_Cd equals cd, or null when none exists. For example, cd 105
  // with no such row gives null. If several rows share a code, which one is first is not fixed,
  // since there is no ORDER BY.
  @Override
  public ClientMaster getClientWithCd(final long cd) {
    final String _sql = "SELECT * FROM ClientMaster WHERE Client_Cd = ?";
    // One argument slot is reserved for the single ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based, so the first and only parameter is index 1.
    _statement.bindLong(_argIndex, cd);
    __db.assertNotSuspendingTransaction();
    // The cursor is read lazily and closed in finally, as in getAllClientMasters.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfClientCd = CursorUtil.getColumnIndexOrThrow(_cursor, "Client_Cd");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientName");
      final int _cursorIndexOfClientNameMar = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientNameMar");
      final int _cursorIndexOfElectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "ElectionName");
      final int _cursorIndexOfAcNo = CursorUtil.getColumnIndexOrThrow(_cursor, "Ac_No");
      final int _cursorIndexOfWardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "Ward_No");
      final int _cursorIndexOfParty = CursorUtil.getColumnIndexOrThrow(_cursor, "Party");
      final int _cursorIndexOfMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNo");
      final int _cursorIndexOfTotalSaleAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSaleAmount");
      final int _cursorIndexOfRecievedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "RecievedAmount");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BalanceAmount");
      final int _cursorIndexOfSurplusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "SurplusAmount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "Remark");
      final int _cursorIndexOfUpdatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedByUser");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedDate");
      final int _cursorIndexOfManagerCd = CursorUtil.getColumnIndexOrThrow(_cursor, "Manager_Cd");
      final int _cursorIndexOfClientShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ShortCode");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "Active");
      final int _cursorIndexOfImageCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageCategory");
      final int _cursorIndexOfClientCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientCategory");
      final ClientMaster _result;
      // moveToFirst is false on an empty result, which sends control to the null branch. Any rows
      // after the first are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpClientCd;
        // The column is read as an int, though the lookup parameter is a long.
        _tmpClientCd = _cursor.getInt(_cursorIndexOfClientCd);
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final String _tmpClientNameMar;
        if (_cursor.isNull(_cursorIndexOfClientNameMar)) {
          _tmpClientNameMar = null;
        } else {
          _tmpClientNameMar = _cursor.getString(_cursorIndexOfClientNameMar);
        }
        final String _tmpElectionName;
        if (_cursor.isNull(_cursorIndexOfElectionName)) {
          _tmpElectionName = null;
        } else {
          _tmpElectionName = _cursor.getString(_cursorIndexOfElectionName);
        }
        final Integer _tmpAcNo;
        if (_cursor.isNull(_cursorIndexOfAcNo)) {
          _tmpAcNo = null;
        } else {
          _tmpAcNo = _cursor.getInt(_cursorIndexOfAcNo);
        }
        final Integer _tmpWardNo;
        if (_cursor.isNull(_cursorIndexOfWardNo)) {
          _tmpWardNo = null;
        } else {
          _tmpWardNo = _cursor.getInt(_cursorIndexOfWardNo);
        }
        final String _tmpParty;
        if (_cursor.isNull(_cursorIndexOfParty)) {
          _tmpParty = null;
        } else {
          _tmpParty = _cursor.getString(_cursorIndexOfParty);
        }
        final String _tmpMobileNo;
        if (_cursor.isNull(_cursorIndexOfMobileNo)) {
          _tmpMobileNo = null;
        } else {
          _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        }
        final String _tmpTotalSaleAmount;
        if (_cursor.isNull(_cursorIndexOfTotalSaleAmount)) {
          _tmpTotalSaleAmount = null;
        } else {
          _tmpTotalSaleAmount = _cursor.getString(_cursorIndexOfTotalSaleAmount);
        }
        final String _tmpRecievedAmount;
        if (_cursor.isNull(_cursorIndexOfRecievedAmount)) {
          _tmpRecievedAmount = null;
        } else {
          _tmpRecievedAmount = _cursor.getString(_cursorIndexOfRecievedAmount);
        }
        final String _tmpBalanceAmount;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
          _tmpBalanceAmount = null;
        } else {
          _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
        }
        final String _tmpSurplusAmount;
        if (_cursor.isNull(_cursorIndexOfSurplusAmount)) {
          _tmpSurplusAmount = null;
        } else {
          _tmpSurplusAmount = _cursor.getString(_cursorIndexOfSurplusAmount);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpUpdatedByUser;
        if (_cursor.isNull(_cursorIndexOfUpdatedByUser)) {
          _tmpUpdatedByUser = null;
        } else {
          _tmpUpdatedByUser = _cursor.getString(_cursorIndexOfUpdatedByUser);
        }
        final String _tmpUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmpUpdatedDate = null;
        } else {
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        }
        final Integer _tmpManagerCd;
        if (_cursor.isNull(_cursorIndexOfManagerCd)) {
          _tmpManagerCd = null;
        } else {
          _tmpManagerCd = _cursor.getInt(_cursorIndexOfManagerCd);
        }
        final String _tmpClientShortCode;
        if (_cursor.isNull(_cursorIndexOfClientShortCode)) {
          _tmpClientShortCode = null;
        } else {
          _tmpClientShortCode = _cursor.getString(_cursorIndexOfClientShortCode);
        }
        final Integer _tmpActive;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmpActive = null;
        } else {
          _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        }
        final String _tmpImageCategory;
        if (_cursor.isNull(_cursorIndexOfImageCategory)) {
          _tmpImageCategory = null;
        } else {
          _tmpImageCategory = _cursor.getString(_cursorIndexOfImageCategory);
        }
        final String _tmpClientCategory;
        if (_cursor.isNull(_cursorIndexOfClientCategory)) {
          _tmpClientCategory = null;
        } else {
          _tmpClientCategory = _cursor.getString(_cursorIndexOfClientCategory);
        }
        // Builds the entity with the same argument order as the list reader. The two mappings must
        // be changed together.
        _result = new ClientMaster(_tmpClientCd,_tmpClientName,_tmpClientNameMar,_tmpElectionName,_tmpAcNo,_tmpWardNo,_tmpParty,_tmpMobileNo,_tmpTotalSaleAmount,_tmpRecievedAmount,_tmpBalanceAmount,_tmpSurplusAmount,_tmpRemark,_tmpUpdatedByUser,_tmpUpdatedDate,_tmpManagerCd,_tmpClientShortCode,_tmpActive,_tmpImageCategory,_tmpClientCategory);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The id is set last, exactly as in the list reader.
        _result.setId(_tmpId);
      } else {
        // No matching client: callers must handle null rather than expect an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one entry per row, duplicates included, in SQLite's order. An empty table gives an
  // empty list.
  @Override
  public List<Long> getAllClientCds() {
    // Selecting a single column keeps the cursor narrow, so the loop reads position 0 instead of
    // looking up a column by name.
    final String _sql = "SELECT Client_Cd FROM ClientMaster";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Because of this null check, a NULL Client_Cd appears in the list as a null element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          // The value is read with getLong, unlike the getInt reads in the entity mappers.
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement release happens after the cursor closes, on both success and failure.
      _statement.release();
    }
  }

  // Reports which type converters this DAO needs. It returns an empty, unmodifiable list because
  // every column maps directly to a string or number, so adding to the result throws
  // UnsupportedOperationException.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
