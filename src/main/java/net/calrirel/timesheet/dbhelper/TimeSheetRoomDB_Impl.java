/*
 * Defines the SQLite schema for the timesheet Room database, checks it, and hands out its two
 * DAOs. When Room opens the file, the delegate built in createOpenHelper does three jobs. It
 * creates the seventeen entity tables plus room_master_table for a new file. It compares every
 * table with an expected TableInfo when Room asks for validation. On each open it stores the
 * connection and starts change tracking for the same seventeen tables. clearAllTables empties
 * those tables in one transaction and then compacts the file, while timeSheetDao and
 * clientMasterDao each build one DAO lazily and share it with all callers. The table names are
 * repeated in create, drop, validate, tracker and clear, and all five lists must change together.
 */
package net.calrirel.timesheet.dbhelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.calrirel.timesheet.dao.ClientMasterDao;
import net.calrirel.timesheet.dao.ClientMasterDao_Impl;
import net.calrirel.timesheet.dao.TimeSheetDao;
import net.calrirel.timesheet.dao.TimeSheetDao_Impl;

/**
 * The concrete TimeSheetRoomDB that Room instantiates. It supplies the open helper, invalidation
 * tracker, clear routine, converter map and DAO accessors that the base class calls. Its table
 * list appears in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables. Adding or renaming an entity means editing every one of these the same way, or
 * open-time validation or change notification will disagree with the file.
 */
public final class TimeSheetRoomDB_Impl extends TimeSheetRoomDB {
  /**
   * Lazily built cache read by timeSheetDao. It is volatile so that a thread seeing it non-null
   * outside the lock also sees the fully constructed TimeSheetDao_Impl published inside the
   * synchronized block.
   */
  private volatile TimeSheetDao _timeSheetDao;

  /**
   * Same lazy, volatile cache for the ClientMasterDao handed out by clientMasterDao. It stays null
   * until the first call and is never reset afterwards.
   */
  private volatile ClientMasterDao _clientMasterDao;

  /**
   * The base RoomDatabase calls this during initialisation to get the helper that actually opens
   * the file. The helper returned here is what getOpenHelper later yields, and clearAllTables
   * takes its writable connection from it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper routes the SQLite create, upgrade, downgrade and open events to this
    // delegate. The argument 10 is the version stamped on the file, so a file at a lower number
    // goes through Room's migration path. The two string literals after the delegate are the
    // identity hashes RoomOpenHelper checks against room_master_table. The first one must stay
    // identical to the literal inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Lays down every entity table for a new file, and again after dropAllTables during a
      // destructive migration. Each statement uses IF NOT EXISTS, so rerunning it over surviving
      // tables is harmless. The same clause means an existing table with an outdated shape is left
      // untouched and is only caught by onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Users has 15 columns. Besides the auto-increment _id, the columns UserId, Active,
        // Employee_Cd, UserRights_Cd and InstallationFlag are NOT NULL, so every insert must give
        // them a value. Every TEXT column accepts null. The notNull flags written for this table
        // in onValidateSchema must mirror exactly these clauses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserId` INTEGER NOT NULL, `UserName` TEXT, `UserPassword` TEXT, `MobileNo` TEXT, `UserType` TEXT, `Active` INTEGER NOT NULL, `Employee_Cd` INTEGER NOT NULL, `Longitude` TEXT, `Latitude` TEXT, `UserRights_Cd` INTEGER NOT NULL, `InstallationFlag` INTEGER NOT NULL, `AppVersion` TEXT, `CreatedDate` TEXT, `UpdatedDate` TEXT)");
        // ClientMaster has 21 columns, and only _id and Client_Cd are NOT NULL. Unlike in Users,
        // Active here accepts null. TotalSaleAmount, RecievedAmount, BalanceAmount and
        // SurplusAmount are TEXT columns, so SQL ordering on them follows text rules: '900' sorts
        // after '1000'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClientMaster` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Client_Cd` INTEGER NOT NULL, `ClientName` TEXT, `ClientNameMar` TEXT, `ElectionName` TEXT, `Ac_No` INTEGER, `Ward_No` INTEGER, `Party` TEXT, `MobileNo` TEXT, `TotalSaleAmount` TEXT, `RecievedAmount` TEXT, `BalanceAmount` TEXT, `SurplusAmount` TEXT, `Remark` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT, `Manager_Cd` INTEGER, `ShortCode` TEXT, `Active` INTEGER, `ImageCategory` TEXT, `ClientCategory` TEXT)");
        // Employee_Master has 18 columns, with _id and Employee_Cd NOT NULL. Employee_Cd is also
        // the name of a NOT NULL column in Users. Designation_Cd and Department_Cd are nullable
        // INTEGER columns, and Salary and PerDayAllowance are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Employee_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Employee_Cd` INTEGER NOT NULL, `EmployeeName` TEXT, `Designation_Cd` INTEGER, `Salary` TEXT, `PerDayAllowance` TEXT, `Emp_Level` TEXT, `IQ` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT, `Department_Cd` INTEGER, `DepartmentName` TEXT, `Profile_Photo` TEXT, `Mobile_No_1` TEXT, `Mobile_No_2` TEXT, `Email` TEXT, `BirthDate` TEXT, `Active` INTEGER)");
        // Project_Master has 16 columns, and Project_Cd is the only NOT NULL column besides _id.
        // Its change-date column is spelled UpdateDate, not UpdatedDate as in most tables. Queries
        // and the validation map must use this exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Project_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Project_Cd` INTEGER NOT NULL, `ProjectName` TEXT, `ClientName` TEXT, `StartDate` TEXT, `EndDate` TEXT, `ActualCost` TEXT, `AssignCost` TEXT, `Completed` TEXT, `UpdatedByUser` TEXT, `UpdateDate` TEXT, `Client_Cd` INTEGER, `Manager_Cd` INTEGER, `Department_Cd` INTEGER, `Active` INTEGER, `ClientCategory` TEXT)");
        // Department_Master has 6 columns, with Department_Cd NOT NULL. Its free-text column is
        // Remarks, plural, unlike the Remark column in the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Department_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Department_Cd` INTEGER NOT NULL, `DepartmentName` TEXT, `Remarks` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // DailyExpenseDetails is the widest table, with 39 columns. Only _id and ExpDet_Cd are NOT
        // NULL. Amounts, InTime/OutTime, StartKM/EndKM and the four coordinate columns are TEXT.
        // Approver1 to Approver3, VoucherStatus and IsPrepaidCard are nullable INTEGERs, so a
        // missing value reads back as null rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyExpenseDetails` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ExpDet_Cd` INTEGER NOT NULL, `ExpDate` TEXT, `Executive_Cd` INTEGER, `Project_Cd` INTEGER, `ExpCat_Cd` INTEGER, `ExpAmount` TEXT, `Remark1` TEXT, `Remark2` TEXT, `Remark3` TEXT, `DownloadTime` TEXT, `UpdatedStatus` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT, `OfficeTask_Cd` INTEGER, `InTime` TEXT, `OutTime` TEXT, `TaskName` TEXT, `Start_Longitude` TEXT, `Start_Latitude` TEXT, `End_Longitude` TEXT, `End_Latitude` TEXT, `VoucherAmount` TEXT, `VehicleType_Cd` INTEGER, `StartKM` TEXT, `EndKM` TEXT, `Image1` TEXT, `ImageFlag1` TEXT, `Image2` TEXT, `ImageFlag2` TEXT, `Description` TEXT, `Approver1` INTEGER, `Approver2` INTEGER, `Approver3` INTEGER, `VoucherStatus` INTEGER, `VehicleRate` TEXT, `Client_Cd` INTEGER, `Manager_Cd` INTEGER, `IsPrepaidCard` INTEGER)");
        // Election_Master has 17 columns, with Election_Cd NOT NULL. It spells its user column
        // UpdateByUser, without the d. The server and destination columns are all nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Election_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Election_Cd` INTEGER NOT NULL, `ElectionName` TEXT, `Description` TEXT, `Area` TEXT, `Remark` TEXT, `UpdateByUser` TEXT, `UpdatedDate` TEXT, `Ac_No` INTEGER, `ServerName` TEXT, `ServerId` TEXT, `ServerPwd` TEXT, `DBName` TEXT, `Destination_ServerName` TEXT, `Destination_ServerId` TEXT, `Destination_ServerPwd` TEXT, `Destination_DBName` TEXT)");
        // Executive_Designation_Master has 7 columns, with Exe_des_Cd NOT NULL. Department_Cd is a
        // nullable INTEGER here as in the other tables that carry it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Executive_Designation_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Exe_des_Cd` INTEGER NOT NULL, `Exec_Desg_Name` TEXT, `Remark` TEXT, `Department_Cd` INTEGER, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // Executive_Master has 34 columns, and only _id and Executive_Cd are NOT NULL. Several
        // names differ in spelling from the other tables: Site_CD, Birthdate and UpdateByUser.
        // They must be used exactly as written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Executive_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Executive_Cd` INTEGER NOT NULL, `ExecutiveName` TEXT, `MobileNo` TEXT, `Designation` TEXT, `ExeType` TEXT, `Salary` TEXT, `PerHouseWithMB` INTEGER, `PerHouseWithoutMB` INTEGER, `JoiningDate` TEXT, `LeavingDate` TEXT, `UpdateByUser` TEXT, `UpdatedDate` TEXT, `MobileNo2` TEXT, `EmpStatus` TEXT, `Area` TEXT, `Remark` TEXT, `SiteName` TEXT, `Site_CD` INTEGER, `SurveyDate` TEXT, `Email` TEXT, `Grade` TEXT, `Attendance` TEXT, `Address` TEXT, `DownloadTime` TEXT, `UpdatedStatus` TEXT, `Server_Executive_Cd` INTEGER, `ElectionName` TEXT, `UserName` TEXT, `Password` TEXT, `Birthdate` TEXT, `Age` INTEGER, `Designation_Cd` INTEGER, `Department_Cd` INTEGER)");
        // ExpenseCategoryMaster has 8 columns, with ExpCat_Cd NOT NULL. A column of the same name
        // exists in DailyExpenseDetails, where it is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExpenseCategoryMaster` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ExpCat_Cd` INTEGER NOT NULL, `ExpCatName` TEXT, `Remark` TEXT, `DownloadTime` TEXT, `UpdatedStatus` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // Office_TaskMaster has 8 columns, with OfficeTask_Cd NOT NULL. Its date column is spelled
        // Updateddate with a lower-case d, and the validation map repeats that spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Office_TaskMaster` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `OfficeTask_Cd` INTEGER NOT NULL, `Task_Name` TEXT, `Remark` TEXT, `UpdatedByUser` TEXT, `Updateddate` TEXT, `Department_Cd` INTEGER, `Active` INTEGER)");
        // Project_Assigning_Screen has 20 columns, with Project_Assign_Cd NOT NULL. Hours and
        // PerDayExpense are TEXT. Project_Cd, Resource_Cd, OfficeTask_Cd, Client_Cd and Manager_Cd
        // are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Project_Assigning_Screen` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Project_Assign_Cd` INTEGER NOT NULL, `Hours` TEXT, `AssignDate` TEXT, `DailyWatch` TEXT, `UpdatedByUser` TEXT, `UpdatedStatus` TEXT, `UpdatedDate` TEXT, `Project_Cd` INTEGER, `ProjectName` TEXT, `Resource_Cd` INTEGER, `ResourceName` TEXT, `Department_Cd` INTEGER, `PerDayExpense` TEXT, `Remark` TEXT, `OfficeTask_Cd` INTEGER, `Client_Cd` INTEGER, `Manager_Cd` INTEGER, `Longitude` TEXT, `Latitude` TEXT)");
        // VehicleType_Master has 8 columns, with VehicleType_Cd NOT NULL. Rate is stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleType_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VehicleType_Cd` INTEGER NOT NULL, `VehicleType` TEXT, `VehicleTypeMar` TEXT, `Rate` TEXT, `UpdatedStatus` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // UserRightsMaster has 6 columns, with UserRights_Cd NOT NULL. The same name is a NOT NULL
        // column of Users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserRightsMaster` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserRights_Cd` INTEGER NOT NULL, `UserRightsType` TEXT, `Remark` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // AllTableDateTime has 3 columns and is the only table with no NOT NULL column besides
        // _id. Nothing in the schema stops two rows from sharing a TableName, since there is no
        // unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllTableDateTime` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TableName` TEXT, `UpdatedDate` TEXT)");
        // Requirement_Type_Master has 7 columns, with Req_Type_Cd NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Requirement_Type_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Req_Type_Cd` INTEGER NOT NULL, `Req_Type` TEXT, `Remark` TEXT, `UpdatedStatus` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // Task_Assign_Status_Master has 11 columns, with Task_Assign_Status_Cd NOT NULL.
        // Task_Assign_Status_Flag and SrNo are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Task_Assign_Status_Master` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Task_Assign_Status_Cd` INTEGER NOT NULL, `Task_Assign_Status` TEXT, `Task_Assign_Status_Mar` TEXT, `Task_Assign_Color_Code` TEXT, `Task_Assign_Status_Flag` INTEGER, `SrNo` INTEGER, `Remark` TEXT, `UpdatedStatus` TEXT, `UpdatedByUser` TEXT, `UpdatedDate` TEXT)");
        // Room's own bookkeeping table. It is not an entity, so it is left out of the drop,
        // validate, tracker and clear lists, and it survives both dropAllTables and
        // clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row, so rerunning createAllTables
        // overwrites the row instead of adding one. The literal must equal the identity hash given
        // to RoomOpenHelper, which compares it with this row whenever the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '865466de141eb9093fa4afbf1e228890')");
      }

      // Room uses this for a destructive migration when the builder allows it. It drops the 17
      // entity tables but leaves room_master_table, and createAllTables then rebuilds the tables
      // and rewrites the identity row. Listeners receive onDestructiveMigration only after every
      // table is gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets each drop succeed on a file that lacks some of these tables, so one
        // missing table does not abort the whole reset.
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `ClientMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `Employee_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `Project_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `Department_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `DailyExpenseDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `Election_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `Executive_Designation_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `Executive_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `ExpenseCategoryMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `Office_TaskMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `Project_Assigning_Screen`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleType_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `UserRightsMaster`");
        _db.execSQL("DROP TABLE IF EXISTS `AllTableDateTime`");
        _db.execSQL("DROP TABLE IF EXISTS `Requirement_Type_Master`");
        _db.execSQL("DROP TABLE IF EXISTS `Task_Assign_Status_Master`");
        // mCallbacks is the base class's list of registered RoomDatabase.Callback objects and may
        // be null, hence the guard. The loop indexes with a cached size instead of using an
        // iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in registration order on the same connection, which by now holds no
            // entity tables.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after a brand-new file has been created so registered callbacks can seed data. It is
      // not reached for a file that already existed.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables, since a database built without callbacks may have
        // no list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file. The order matters: the connection is stored first, change
      // tracking is initialised on it second, and only then do user callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class issues its queries through mDatabase, so assigning it first means the
        // tracker set-up and callbacks below already work on an open database.
        mDatabase = _db;
        // Prepares change tracking on this connection. Without this step, observers of the tables
        // listed in createInvalidationTracker would not be notified of writes.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so any query they make sees the tracker already initialised.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration and removes the triggers Room keeps for FTS tables so that
      // migrations can alter tables. This schema declares no FTS tables, as the empty shadow-table
      // map in createInvalidationTracker shows, so the call finds nothing of its own to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Room calls this after migrations to prove the on-disk schema equals what the entities
      // expect. For each table it builds the expected TableInfo by hand, reads the real one with
      // TableInfo.read, and returns on the first difference. A false result makes Room reject the
      // file with the Expected/Found message. Tables are checked in createAllTables order, so an
      // error names only the earliest mismatching table.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 15 here. Each Column holds name, SQL type,
        // notNull, primary-key position, default and origin. _id is the only column at position 1,
        // making it the whole key, and every other column has 0. A null default matches the CREATE
        // statement having no DEFAULT clause.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(15);
        _columnsUsers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // true matches UserId INTEGER NOT NULL in the CREATE statement. Changing only one of the
        // two sides makes equals fail and the open abort.
        _columnsUsers.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("UserPassword", new TableInfo.Column("UserPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("MobileNo", new TableInfo.Column("MobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("UserType", new TableInfo.Column("UserType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Active is notNull in Users but nullable in ClientMaster, Employee_Master, Project_Master
        // and Office_TaskMaster. The flag must be copied per table, not assumed.
        _columnsUsers.put("Active", new TableInfo.Column("Active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("Employee_Cd", new TableInfo.Column("Employee_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("Longitude", new TableInfo.Column("Longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("Latitude", new TableInfo.Column("Latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("UserRights_Cd", new TableInfo.Column("UserRights_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("InstallationFlag", new TableInfo.Column("InstallationFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("AppVersion", new TableInfo.Column("AppVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("CreatedDate", new TableInfo.Column("CreatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // Their capacity 0 reflects that.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // TableInfo.read inspects the live file. For a table that does not exist it yields an info
        // with no columns, which cannot equal the expected one, so a missing table also fails
        // here.
        final TableInfo _existingUsers = TableInfo.read(_db, "Users");
        // The comparison covers the table name, the column map and the key and index sets. One
        // differing attribute is enough to return, for example a column typed TEXT on disk but
        // INTEGER here.
        if (! _infoUsers.equals(_existingUsers)) {
          // The message names the table and its entity class, then prints both TableInfo values,
          // so the bad column is found by comparing Expected with Found.
          return new RoomOpenHelper.ValidationResult(false, "Users(net.calrirel.timesheet.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // ClientMaster expects 21 columns, matching the capacity. Only _id and Client_Cd carry
        // notNull true; Active, Manager_Cd and Ac_No must stay nullable to match the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsClientMaster = new HashMap<String, TableInfo.Column>(21);
        _columnsClientMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Client_Cd", new TableInfo.Column("Client_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ClientName", new TableInfo.Column("ClientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ClientNameMar", new TableInfo.Column("ClientNameMar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ElectionName", new TableInfo.Column("ElectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Ac_No", new TableInfo.Column("Ac_No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Ward_No", new TableInfo.Column("Ward_No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Party", new TableInfo.Column("Party", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("MobileNo", new TableInfo.Column("MobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("TotalSaleAmount", new TableInfo.Column("TotalSaleAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("RecievedAmount", new TableInfo.Column("RecievedAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("BalanceAmount", new TableInfo.Column("BalanceAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("SurplusAmount", new TableInfo.Column("SurplusAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Manager_Cd", new TableInfo.Column("Manager_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ShortCode", new TableInfo.Column("ShortCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("Active", new TableInfo.Column("Active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ImageCategory", new TableInfo.Column("ImageCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientMaster.put("ClientCategory", new TableInfo.Column("ClientCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientMaster = new TableInfo("ClientMaster", _columnsClientMaster, _foreignKeysClientMaster, _indicesClientMaster);
        final TableInfo _existingClientMaster = TableInfo.read(_db, "ClientMaster");
        // Same test as for Users: any mismatch in ClientMaster stops validation before the later
        // tables are read.
        if (! _infoClientMaster.equals(_existingClientMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "ClientMaster(net.calrirel.timesheet.model.ClientMaster).\n"
                  + " Expected:\n" + _infoClientMaster + "\n"
                  + " Found:\n" + _existingClientMaster);
        }
        // Employee_Master expects 18 columns, with notNull true only for _id and Employee_Cd.
        final HashMap<String, TableInfo.Column> _columnsEmployeeMaster = new HashMap<String, TableInfo.Column>(18);
        _columnsEmployeeMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Employee_Cd", new TableInfo.Column("Employee_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("EmployeeName", new TableInfo.Column("EmployeeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Designation_Cd", new TableInfo.Column("Designation_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Salary", new TableInfo.Column("Salary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("PerDayAllowance", new TableInfo.Column("PerDayAllowance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Emp_Level", new TableInfo.Column("Emp_Level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("IQ", new TableInfo.Column("IQ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("DepartmentName", new TableInfo.Column("DepartmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Profile_Photo", new TableInfo.Column("Profile_Photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Mobile_No_1", new TableInfo.Column("Mobile_No_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Mobile_No_2", new TableInfo.Column("Mobile_No_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("BirthDate", new TableInfo.Column("BirthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeMaster.put("Active", new TableInfo.Column("Active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeeMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeeMaster = new TableInfo("Employee_Master", _columnsEmployeeMaster, _foreignKeysEmployeeMaster, _indicesEmployeeMaster);
        final TableInfo _existingEmployeeMaster = TableInfo.read(_db, "Employee_Master");
        if (! _infoEmployeeMaster.equals(_existingEmployeeMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Employee_Master(net.calrirel.timesheet.model.EmployeeMaster).\n"
                  + " Expected:\n" + _infoEmployeeMaster + "\n"
                  + " Found:\n" + _existingEmployeeMaster);
        }
        // Project_Master expects 16 columns, with notNull true only for _id and Project_Cd.
        final HashMap<String, TableInfo.Column> _columnsProjectMaster = new HashMap<String, TableInfo.Column>(16);
        _columnsProjectMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Project_Cd", new TableInfo.Column("Project_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("ProjectName", new TableInfo.Column("ProjectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("ClientName", new TableInfo.Column("ClientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("StartDate", new TableInfo.Column("StartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("EndDate", new TableInfo.Column("EndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("ActualCost", new TableInfo.Column("ActualCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("AssignCost", new TableInfo.Column("AssignCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Completed", new TableInfo.Column("Completed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key is UpdateDate, spelled as in this table's CREATE statement. Writing UpdatedDate
        // as most other tables do would show one missing and one extra column.
        _columnsProjectMaster.put("UpdateDate", new TableInfo.Column("UpdateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Client_Cd", new TableInfo.Column("Client_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Manager_Cd", new TableInfo.Column("Manager_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("Active", new TableInfo.Column("Active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectMaster.put("ClientCategory", new TableInfo.Column("ClientCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectMaster = new TableInfo("Project_Master", _columnsProjectMaster, _foreignKeysProjectMaster, _indicesProjectMaster);
        final TableInfo _existingProjectMaster = TableInfo.read(_db, "Project_Master");
        if (! _infoProjectMaster.equals(_existingProjectMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Project_Master(net.calrirel.timesheet.model.ProjectMaster).\n"
                  + " Expected:\n" + _infoProjectMaster + "\n"
                  + " Found:\n" + _existingProjectMaster);
        }
        // Department_Master expects 6 columns, including Remarks in its plural form.
        final HashMap<String, TableInfo.Column> _columnsDepartmentMaster = new HashMap<String, TableInfo.Column>(6);
        _columnsDepartmentMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentMaster.put("DepartmentName", new TableInfo.Column("DepartmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentMaster.put("Remarks", new TableInfo.Column("Remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartmentMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartmentMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepartmentMaster = new TableInfo("Department_Master", _columnsDepartmentMaster, _foreignKeysDepartmentMaster, _indicesDepartmentMaster);
        final TableInfo _existingDepartmentMaster = TableInfo.read(_db, "Department_Master");
        if (! _infoDepartmentMaster.equals(_existingDepartmentMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Department_Master(net.calrirel.timesheet.model.DepartmentMaster).\n"
                  + " Expected:\n" + _infoDepartmentMaster + "\n"
                  + " Found:\n" + _existingDepartmentMaster);
        }
        // DailyExpenseDetails expects 39 columns, the largest map here. Only _id and ExpDet_Cd are
        // notNull, and every other column, INTEGER or TEXT, is nullable.
        final HashMap<String, TableInfo.Column> _columnsDailyExpenseDetails = new HashMap<String, TableInfo.Column>(39);
        _columnsDailyExpenseDetails.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ExpDet_Cd", new TableInfo.Column("ExpDet_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ExpDate", new TableInfo.Column("ExpDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Executive_Cd", new TableInfo.Column("Executive_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Project_Cd", new TableInfo.Column("Project_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ExpCat_Cd", new TableInfo.Column("ExpCat_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ExpAmount", new TableInfo.Column("ExpAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Remark1", new TableInfo.Column("Remark1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Remark2", new TableInfo.Column("Remark2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Remark3", new TableInfo.Column("Remark3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("DownloadTime", new TableInfo.Column("DownloadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("OfficeTask_Cd", new TableInfo.Column("OfficeTask_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("InTime", new TableInfo.Column("InTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("OutTime", new TableInfo.Column("OutTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("TaskName", new TableInfo.Column("TaskName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Start_Longitude", new TableInfo.Column("Start_Longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Start_Latitude", new TableInfo.Column("Start_Latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("End_Longitude", new TableInfo.Column("End_Longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("End_Latitude", new TableInfo.Column("End_Latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("VoucherAmount", new TableInfo.Column("VoucherAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("VehicleType_Cd", new TableInfo.Column("VehicleType_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("StartKM", new TableInfo.Column("StartKM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("EndKM", new TableInfo.Column("EndKM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Image1", new TableInfo.Column("Image1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ImageFlag1", new TableInfo.Column("ImageFlag1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Image2", new TableInfo.Column("Image2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("ImageFlag2", new TableInfo.Column("ImageFlag2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Approver1", new TableInfo.Column("Approver1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Approver2", new TableInfo.Column("Approver2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Approver3", new TableInfo.Column("Approver3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("VoucherStatus", new TableInfo.Column("VoucherStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("VehicleRate", new TableInfo.Column("VehicleRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Client_Cd", new TableInfo.Column("Client_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyExpenseDetails.put("Manager_Cd", new TableInfo.Column("Manager_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // IsPrepaidCard closes the 39-column set. A column added to the CREATE statement without a
        // matching entry here, or the reverse, appears as an extra or missing column under Found.
        _columnsDailyExpenseDetails.put("IsPrepaidCard", new TableInfo.Column("IsPrepaidCard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyExpenseDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyExpenseDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyExpenseDetails = new TableInfo("DailyExpenseDetails", _columnsDailyExpenseDetails, _foreignKeysDailyExpenseDetails, _indicesDailyExpenseDetails);
        final TableInfo _existingDailyExpenseDetails = TableInfo.read(_db, "DailyExpenseDetails");
        if (! _infoDailyExpenseDetails.equals(_existingDailyExpenseDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "DailyExpenseDetails(net.calrirel.timesheet.model.DailyExpenseDetails).\n"
                  + " Expected:\n" + _infoDailyExpenseDetails + "\n"
                  + " Found:\n" + _existingDailyExpenseDetails);
        }
        // Election_Master expects 17 columns; notNull is true only for _id and Election_Cd.
        final HashMap<String, TableInfo.Column> _columnsElectionMaster = new HashMap<String, TableInfo.Column>(17);
        _columnsElectionMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Election_Cd", new TableInfo.Column("Election_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("ElectionName", new TableInfo.Column("ElectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Area", new TableInfo.Column("Area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // UpdateByUser keeps the spelling of this table's CREATE statement, which differs from
        // UpdatedByUser elsewhere.
        _columnsElectionMaster.put("UpdateByUser", new TableInfo.Column("UpdateByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Ac_No", new TableInfo.Column("Ac_No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("ServerName", new TableInfo.Column("ServerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("ServerId", new TableInfo.Column("ServerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("ServerPwd", new TableInfo.Column("ServerPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("DBName", new TableInfo.Column("DBName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Destination_ServerName", new TableInfo.Column("Destination_ServerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Destination_ServerId", new TableInfo.Column("Destination_ServerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Destination_ServerPwd", new TableInfo.Column("Destination_ServerPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElectionMaster.put("Destination_DBName", new TableInfo.Column("Destination_DBName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElectionMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElectionMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElectionMaster = new TableInfo("Election_Master", _columnsElectionMaster, _foreignKeysElectionMaster, _indicesElectionMaster);
        final TableInfo _existingElectionMaster = TableInfo.read(_db, "Election_Master");
        if (! _infoElectionMaster.equals(_existingElectionMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Election_Master(net.calrirel.timesheet.model.ElectionMaster).\n"
                  + " Expected:\n" + _infoElectionMaster + "\n"
                  + " Found:\n" + _existingElectionMaster);
        }
        // Executive_Designation_Master expects 7 columns, with Exe_des_Cd as its only notNull
        // column besides _id.
        final HashMap<String, TableInfo.Column> _columnsExecutiveDesignationMaster = new HashMap<String, TableInfo.Column>(7);
        _columnsExecutiveDesignationMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("Exe_des_Cd", new TableInfo.Column("Exe_des_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("Exec_Desg_Name", new TableInfo.Column("Exec_Desg_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveDesignationMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExecutiveDesignationMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExecutiveDesignationMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExecutiveDesignationMaster = new TableInfo("Executive_Designation_Master", _columnsExecutiveDesignationMaster, _foreignKeysExecutiveDesignationMaster, _indicesExecutiveDesignationMaster);
        final TableInfo _existingExecutiveDesignationMaster = TableInfo.read(_db, "Executive_Designation_Master");
        if (! _infoExecutiveDesignationMaster.equals(_existingExecutiveDesignationMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Executive_Designation_Master(net.calrirel.timesheet.model.ExecutiveDesignationMaster).\n"
                  + " Expected:\n" + _infoExecutiveDesignationMaster + "\n"
                  + " Found:\n" + _existingExecutiveDesignationMaster);
        }
        // Executive_Master expects 34 columns, with notNull true only for _id and Executive_Cd.
        final HashMap<String, TableInfo.Column> _columnsExecutiveMaster = new HashMap<String, TableInfo.Column>(34);
        _columnsExecutiveMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Executive_Cd", new TableInfo.Column("Executive_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("ExecutiveName", new TableInfo.Column("ExecutiveName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("MobileNo", new TableInfo.Column("MobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Designation", new TableInfo.Column("Designation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("ExeType", new TableInfo.Column("ExeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Salary", new TableInfo.Column("Salary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("PerHouseWithMB", new TableInfo.Column("PerHouseWithMB", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("PerHouseWithoutMB", new TableInfo.Column("PerHouseWithoutMB", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("JoiningDate", new TableInfo.Column("JoiningDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("LeavingDate", new TableInfo.Column("LeavingDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("UpdateByUser", new TableInfo.Column("UpdateByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("MobileNo2", new TableInfo.Column("MobileNo2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("EmpStatus", new TableInfo.Column("EmpStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Area", new TableInfo.Column("Area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("SiteName", new TableInfo.Column("SiteName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Site_CD keeps its upper-case D as in the CREATE statement. Every key here must be copied
        // character for character from that statement.
        _columnsExecutiveMaster.put("Site_CD", new TableInfo.Column("Site_CD", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("SurveyDate", new TableInfo.Column("SurveyDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Grade", new TableInfo.Column("Grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Attendance", new TableInfo.Column("Attendance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("DownloadTime", new TableInfo.Column("DownloadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Server_Executive_Cd", new TableInfo.Column("Server_Executive_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("ElectionName", new TableInfo.Column("ElectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Password", new TableInfo.Column("Password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Birthdate", new TableInfo.Column("Birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Age", new TableInfo.Column("Age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Designation_Cd", new TableInfo.Column("Designation_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExecutiveMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExecutiveMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExecutiveMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExecutiveMaster = new TableInfo("Executive_Master", _columnsExecutiveMaster, _foreignKeysExecutiveMaster, _indicesExecutiveMaster);
        final TableInfo _existingExecutiveMaster = TableInfo.read(_db, "Executive_Master");
        if (! _infoExecutiveMaster.equals(_existingExecutiveMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Executive_Master(net.calrirel.timesheet.model.ExecutiveMaster).\n"
                  + " Expected:\n" + _infoExecutiveMaster + "\n"
                  + " Found:\n" + _existingExecutiveMaster);
        }
        // ExpenseCategoryMaster expects 8 columns, with _id and ExpCat_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsExpenseCategoryMaster = new HashMap<String, TableInfo.Column>(8);
        _columnsExpenseCategoryMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("ExpCat_Cd", new TableInfo.Column("ExpCat_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("ExpCatName", new TableInfo.Column("ExpCatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("DownloadTime", new TableInfo.Column("DownloadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseCategoryMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpenseCategoryMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpenseCategoryMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpenseCategoryMaster = new TableInfo("ExpenseCategoryMaster", _columnsExpenseCategoryMaster, _foreignKeysExpenseCategoryMaster, _indicesExpenseCategoryMaster);
        final TableInfo _existingExpenseCategoryMaster = TableInfo.read(_db, "ExpenseCategoryMaster");
        if (! _infoExpenseCategoryMaster.equals(_existingExpenseCategoryMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpenseCategoryMaster(net.calrirel.timesheet.model.ExpenseCategoryMaster).\n"
                  + " Expected:\n" + _infoExpenseCategoryMaster + "\n"
                  + " Found:\n" + _existingExpenseCategoryMaster);
        }
        // Office_TaskMaster expects 8 columns, with _id and OfficeTask_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsOfficeTaskMaster = new HashMap<String, TableInfo.Column>(8);
        _columnsOfficeTaskMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("OfficeTask_Cd", new TableInfo.Column("OfficeTask_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("Task_Name", new TableInfo.Column("Task_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Updateddate, with a lower-case d, matches this table's CREATE statement and is used
        // exactly as written.
        _columnsOfficeTaskMaster.put("Updateddate", new TableInfo.Column("Updateddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfficeTaskMaster.put("Active", new TableInfo.Column("Active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfficeTaskMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfficeTaskMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfficeTaskMaster = new TableInfo("Office_TaskMaster", _columnsOfficeTaskMaster, _foreignKeysOfficeTaskMaster, _indicesOfficeTaskMaster);
        final TableInfo _existingOfficeTaskMaster = TableInfo.read(_db, "Office_TaskMaster");
        if (! _infoOfficeTaskMaster.equals(_existingOfficeTaskMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Office_TaskMaster(net.calrirel.timesheet.model.OfficeTaskMaster).\n"
                  + " Expected:\n" + _infoOfficeTaskMaster + "\n"
                  + " Found:\n" + _existingOfficeTaskMaster);
        }
        // Project_Assigning_Screen expects 20 columns; only _id and Project_Assign_Cd are notNull.
        final HashMap<String, TableInfo.Column> _columnsProjectAssigningScreen = new HashMap<String, TableInfo.Column>(20);
        _columnsProjectAssigningScreen.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Project_Assign_Cd", new TableInfo.Column("Project_Assign_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Hours", new TableInfo.Column("Hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("AssignDate", new TableInfo.Column("AssignDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("DailyWatch", new TableInfo.Column("DailyWatch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Project_Cd", new TableInfo.Column("Project_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("ProjectName", new TableInfo.Column("ProjectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Resource_Cd", new TableInfo.Column("Resource_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("ResourceName", new TableInfo.Column("ResourceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Department_Cd", new TableInfo.Column("Department_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("PerDayExpense", new TableInfo.Column("PerDayExpense", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("OfficeTask_Cd", new TableInfo.Column("OfficeTask_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Client_Cd", new TableInfo.Column("Client_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Manager_Cd", new TableInfo.Column("Manager_Cd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Longitude", new TableInfo.Column("Longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectAssigningScreen.put("Latitude", new TableInfo.Column("Latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectAssigningScreen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectAssigningScreen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectAssigningScreen = new TableInfo("Project_Assigning_Screen", _columnsProjectAssigningScreen, _foreignKeysProjectAssigningScreen, _indicesProjectAssigningScreen);
        final TableInfo _existingProjectAssigningScreen = TableInfo.read(_db, "Project_Assigning_Screen");
        if (! _infoProjectAssigningScreen.equals(_existingProjectAssigningScreen)) {
          return new RoomOpenHelper.ValidationResult(false, "Project_Assigning_Screen(net.calrirel.timesheet.model.ProjectAssigningScreen).\n"
                  + " Expected:\n" + _infoProjectAssigningScreen + "\n"
                  + " Found:\n" + _existingProjectAssigningScreen);
        }
        // VehicleType_Master expects 8 columns, with _id and VehicleType_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsVehicleTypeMaster = new HashMap<String, TableInfo.Column>(8);
        _columnsVehicleTypeMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("VehicleType_Cd", new TableInfo.Column("VehicleType_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("VehicleType", new TableInfo.Column("VehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("VehicleTypeMar", new TableInfo.Column("VehicleTypeMar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("Rate", new TableInfo.Column("Rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleTypeMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleTypeMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleTypeMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleTypeMaster = new TableInfo("VehicleType_Master", _columnsVehicleTypeMaster, _foreignKeysVehicleTypeMaster, _indicesVehicleTypeMaster);
        final TableInfo _existingVehicleTypeMaster = TableInfo.read(_db, "VehicleType_Master");
        if (! _infoVehicleTypeMaster.equals(_existingVehicleTypeMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleType_Master(net.calrirel.timesheet.model.VehicleTypeMaster).\n"
                  + " Expected:\n" + _infoVehicleTypeMaster + "\n"
                  + " Found:\n" + _existingVehicleTypeMaster);
        }
        // UserRightsMaster expects 6 columns, with _id and UserRights_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsUserRightsMaster = new HashMap<String, TableInfo.Column>(6);
        _columnsUserRightsMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRightsMaster.put("UserRights_Cd", new TableInfo.Column("UserRights_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRightsMaster.put("UserRightsType", new TableInfo.Column("UserRightsType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRightsMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRightsMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRightsMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRightsMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRightsMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRightsMaster = new TableInfo("UserRightsMaster", _columnsUserRightsMaster, _foreignKeysUserRightsMaster, _indicesUserRightsMaster);
        final TableInfo _existingUserRightsMaster = TableInfo.read(_db, "UserRightsMaster");
        if (! _infoUserRightsMaster.equals(_existingUserRightsMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "UserRightsMaster(net.calrirel.timesheet.model.UserRightsMaster).\n"
                  + " Expected:\n" + _infoUserRightsMaster + "\n"
                  + " Found:\n" + _existingUserRightsMaster);
        }
        // AllTableDateTime expects 3 columns. _id is its only notNull column, so TableName and
        // UpdatedDate may both be null on disk.
        final HashMap<String, TableInfo.Column> _columnsAllTableDateTime = new HashMap<String, TableInfo.Column>(3);
        _columnsAllTableDateTime.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTableDateTime.put("TableName", new TableInfo.Column("TableName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTableDateTime.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllTableDateTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllTableDateTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllTableDateTime = new TableInfo("AllTableDateTime", _columnsAllTableDateTime, _foreignKeysAllTableDateTime, _indicesAllTableDateTime);
        final TableInfo _existingAllTableDateTime = TableInfo.read(_db, "AllTableDateTime");
        if (! _infoAllTableDateTime.equals(_existingAllTableDateTime)) {
          return new RoomOpenHelper.ValidationResult(false, "AllTableDateTime(net.calrirel.timesheet.model.AllTableDateTime).\n"
                  + " Expected:\n" + _infoAllTableDateTime + "\n"
                  + " Found:\n" + _existingAllTableDateTime);
        }
        // Requirement_Type_Master expects 7 columns, with _id and Req_Type_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsRequirementTypeMaster = new HashMap<String, TableInfo.Column>(7);
        _columnsRequirementTypeMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("Req_Type_Cd", new TableInfo.Column("Req_Type_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("Req_Type", new TableInfo.Column("Req_Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequirementTypeMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequirementTypeMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequirementTypeMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequirementTypeMaster = new TableInfo("Requirement_Type_Master", _columnsRequirementTypeMaster, _foreignKeysRequirementTypeMaster, _indicesRequirementTypeMaster);
        final TableInfo _existingRequirementTypeMaster = TableInfo.read(_db, "Requirement_Type_Master");
        if (! _infoRequirementTypeMaster.equals(_existingRequirementTypeMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Requirement_Type_Master(net.calrirel.timesheet.model.RequirementTypeMaster).\n"
                  + " Expected:\n" + _infoRequirementTypeMaster + "\n"
                  + " Found:\n" + _existingRequirementTypeMaster);
        }
        // Task_Assign_Status_Master is the last table checked and expects 11 columns, with _id and
        // Task_Assign_Status_Cd notNull.
        final HashMap<String, TableInfo.Column> _columnsTaskAssignStatusMaster = new HashMap<String, TableInfo.Column>(11);
        _columnsTaskAssignStatusMaster.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Task_Assign_Status_Cd", new TableInfo.Column("Task_Assign_Status_Cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Task_Assign_Status", new TableInfo.Column("Task_Assign_Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Task_Assign_Status_Mar", new TableInfo.Column("Task_Assign_Status_Mar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Task_Assign_Color_Code", new TableInfo.Column("Task_Assign_Color_Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Task_Assign_Status_Flag", new TableInfo.Column("Task_Assign_Status_Flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("SrNo", new TableInfo.Column("SrNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("UpdatedStatus", new TableInfo.Column("UpdatedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("UpdatedByUser", new TableInfo.Column("UpdatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssignStatusMaster.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskAssignStatusMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskAssignStatusMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskAssignStatusMaster = new TableInfo("Task_Assign_Status_Master", _columnsTaskAssignStatusMaster, _foreignKeysTaskAssignStatusMaster, _indicesTaskAssignStatusMaster);
        final TableInfo _existingTaskAssignStatusMaster = TableInfo.read(_db, "Task_Assign_Status_Master");
        if (! _infoTaskAssignStatusMaster.equals(_existingTaskAssignStatusMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "Task_Assign_Status_Master(net.calrirel.timesheet.model.TaskAssignStatusMaster).\n"
                  + " Expected:\n" + _infoTaskAssignStatusMaster + "\n"
                  + " Found:\n" + _existingTaskAssignStatusMaster);
        }
        // Reached only after all 17 tables matched. true with a null message tells RoomOpenHelper
        // the file is usable.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: nothing runs after a migration here besides the check in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "865466de141eb9093fa4afbf1e228890", "380a5f1d528341b01d32ec2f575ad1d5");
    // Turns the Room configuration into the SQLite helper configuration. Context and database name
    // come from the builder, and the RoomOpenHelper built above becomes the callback that receives
    // create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory set on the Room builder builds the helper. No file is opened yet; opening
    // happens on the first request for a readable or writable database, which then drives the
    // delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells Room which tables to watch so that observable queries are refreshed when rows change.
   * The names must match the CREATE statements exactly. A table left out still serves plain
   * queries, but its changes never notify observers. Both maps are empty because the schema has no
   * FTS shadow tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Users","ClientMaster","Employee_Master","Project_Master","Department_Master","DailyExpenseDetails","Election_Master","Executive_Designation_Master","Executive_Master","ExpenseCategoryMaster","Office_TaskMaster","Project_Assigning_Screen","VehicleType_Master","UserRightsMaster","AllTableDateTime","Requirement_Type_Master","Task_Assign_Status_Master");
  }

  /**
   * Empties every entity table but keeps the table definitions and room_master_table, so the
   * schema and identity stay valid afterwards. It must run off the main thread. It uses the base
   * class's beginTransaction and endTransaction so that Room's change tracking runs around the
   * deletes.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, where the deletes and the VACUUM below could block the
    // UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All deletes share one transaction. If any throws before setTransactionSuccessful,
      // endTransaction rolls them all back, so no table is left half-cleared.
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `ClientMaster`");
      _db.execSQL("DELETE FROM `Employee_Master`");
      _db.execSQL("DELETE FROM `Project_Master`");
      _db.execSQL("DELETE FROM `Department_Master`");
      _db.execSQL("DELETE FROM `DailyExpenseDetails`");
      _db.execSQL("DELETE FROM `Election_Master`");
      _db.execSQL("DELETE FROM `Executive_Designation_Master`");
      _db.execSQL("DELETE FROM `Executive_Master`");
      _db.execSQL("DELETE FROM `ExpenseCategoryMaster`");
      _db.execSQL("DELETE FROM `Office_TaskMaster`");
      _db.execSQL("DELETE FROM `Project_Assigning_Screen`");
      _db.execSQL("DELETE FROM `VehicleType_Master`");
      _db.execSQL("DELETE FROM `UserRightsMaster`");
      _db.execSQL("DELETE FROM `AllTableDateTime`");
      _db.execSQL("DELETE FROM `Requirement_Type_Master`");
      _db.execSQL("DELETE FROM `Task_Assign_Status_Master`");
      // Marks success only after all 17 DELETE statements have run. Without this call, the
      // endTransaction in finally would undo them.
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, even when a DELETE throws.
      super.endTransaction();
      // A FULL checkpoint writes pending write-ahead-log pages back into the main file before
      // compaction. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, endTransaction above only closed the inner one, so compaction is skipped
      // rather than failing.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to release the pages freed by the deletes. On a large file this
        // can take a while, which is another reason the method must stay off the main thread.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation says it needs. Room uses
   * this map to check converter instances supplied on the builder against the DAOs that require
   * them. A new DAO needs its own entry here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TimeSheetDao.class, TimeSheetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientMasterDao.class, ClientMasterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unsynchronized read serves every call after the first. The second
   * null check inside the lock stops two threads that both saw null from building two instances.
   * Locking on this shares the monitor with clientMasterDao, so their first calls run one after
   * the other.
   */
  @Override
  public TimeSheetDao timeSheetDao() {
    if (_timeSheetDao != null) {
      return _timeSheetDao;
    } else {
      synchronized(this) {
        if(_timeSheetDao == null) {
          // The DAO receives this database, so its queries go through the same open helper and
          // invalidation tracker as everything above.
          _timeSheetDao = new TimeSheetDao_Impl(this);
        }
        return _timeSheetDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation as timeSheetDao, so every caller gets the one
   * ClientMasterDao_Impl held in _clientMasterDao.
   */
  @Override
  public ClientMasterDao clientMasterDao() {
    if (_clientMasterDao != null) {
      return _clientMasterDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock because another thread may have built the DAO between the outer
        // null test and acquiring the monitor.
        if(_clientMasterDao == null) {
          _clientMasterDao = new ClientMasterDao_Impl(this);
        }
        return _clientMasterDao;
      }
    }
  }
}
