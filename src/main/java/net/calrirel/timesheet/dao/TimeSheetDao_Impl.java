/*
 * Implements TimeSheetDao on top of one RoomDatabase using hand-written SQL. Reads go through
 * query, which hands back a raw Cursor, or through list and one, which map rows with a static
 * Mapper per table. live wraps list in a LiveData that reruns when its table changes. Each insert,
 * update and delete passes through write, which binds positional arguments and runs one statement.
 * Report queries are built from shared fragments: TASK_FROM and VOUCHER_FROM supply the joins,
 * TASK_COLS and VOUCHER_COLS the column lists, and SUMS, AMOUNTS and AMOUNT the aggregates.
 */
package net.calrirel.timesheet.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.calrirel.timesheet.model.AllTableDateTime;
import net.calrirel.timesheet.model.ClientMaster;
import net.calrirel.timesheet.model.DailyExpenseDetails;
import net.calrirel.timesheet.model.DepartmentMaster;
import net.calrirel.timesheet.model.ElectionMaster;
import net.calrirel.timesheet.model.EmployeeMaster;
import net.calrirel.timesheet.model.ExecutiveDesignationMaster;
import net.calrirel.timesheet.model.ExecutiveMaster;
import net.calrirel.timesheet.model.ExpenseCategoryMaster;
import net.calrirel.timesheet.model.OfficeTaskMaster;
import net.calrirel.timesheet.model.ProjectAssigningScreen;
import net.calrirel.timesheet.model.ProjectMaster;
import net.calrirel.timesheet.model.RequirementTypeMaster;
import net.calrirel.timesheet.model.TaskAssignStatusMaster;
import net.calrirel.timesheet.model.User;
import net.calrirel.timesheet.model.UserRightsMaster;
import net.calrirel.timesheet.model.VehicleTypeMaster;

/**
 * Data access for the seventeen tables of TimeSheetRoomDB. Values are bound as parameters. Methods
 * returning a Cursor hand it to the caller, who closes it; entity reads close their own cursor.
 * Writes run inside their own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeSheetDao_Impl implements TimeSheetDao {
  // The only state, which every query, LiveData and write runs against.
  private final RoomDatabase __db;

  /**
   * Task hours are stored as "H.M" (hours "." minutes). SumHours is the hours part already turned
   * into minutes and SumMinutes the minutes part, so the screens add the two and read minutes.
   */
  private static final String SUMS =
      "IFNULL(SUM(CAST(substr(p.Hours, 1, instr(p.Hours || '.', '.') - 1) AS INTEGER)), 0) * 60 AS SumHours, "
      + "IFNULL(SUM(CAST(substr(p.Hours, instr(p.Hours || '.', '.') + 1) AS INTEGER)), 0) AS SumMinutes";

  // Every join is LEFT, so a task entry keeps its row even when its client, office task, manager
  // or employee code has no master row; those columns then read as NULL. Employee_Master is joined
  // twice, m for the manager and e for the resource. d hangs off e's designation. The fragment
  // starts with a space so it can follow a column list directly.
  private static final String TASK_FROM = " FROM Project_Assigning_Screen p"
      + " LEFT JOIN ClientMaster c ON c.Client_Cd = p.Client_Cd"
      + " LEFT JOIN Office_TaskMaster o ON o.OfficeTask_Cd = p.OfficeTask_Cd"
      + " LEFT JOIN Employee_Master m ON m.Employee_Cd = p.Manager_Cd"
      + " LEFT JOIN Employee_Master e ON e.Employee_Cd = p.Resource_Cd"
      + " LEFT JOIN Executive_Designation_Master d ON d.Exe_des_Cd = e.Designation_Cd";

  // Code columns are selected raw and may be NULL, while the text columns pass through text() and
  // are never NULL. Each column is read under its bare name, for example p.Hours as Hours, unless
  // an alias is given, as with m.EmployeeName as ManagerName.
  private static final String TASK_COLS = "p._id, p.Resource_Cd, p.Project_Cd, p.OfficeTask_Cd, p.Manager_Cd, p.Project_Assign_Cd, p.Client_Cd, "
      + text("p.Hours", "p.AssignDate", "p.ProjectName", "p.Remark", "o.Task_Name", "m.EmployeeName AS ManagerName",
          "c.ClientName", "c.ShortCode", "c.ClientCategory", "p.DailyWatch", "p.PerDayExpense");

  // All joins are LEFT, so a voucher whose codes match no master row still appears. e is the
  // voucher's executive and m its manager, both taken from Employee_Master. Any WHERE on
  // e.Department_Cd therefore drops vouchers whose executive has no employee row, since NULL
  // equals no bound value.
  private static final String VOUCHER_FROM = " FROM DailyExpenseDetails x"
      + " LEFT JOIN Project_Master pm ON pm.Project_Cd = x.Project_Cd"
      + " LEFT JOIN ExpenseCategoryMaster ec ON ec.ExpCat_Cd = x.ExpCat_Cd"
      + " LEFT JOIN VehicleType_Master v ON v.VehicleType_Cd = x.VehicleType_Cd"
      + " LEFT JOIN ClientMaster c ON c.Client_Cd = x.Client_Cd"
      + " LEFT JOIN Employee_Master e ON e.Employee_Cd = x.Executive_Cd"
      + " LEFT JOIN Employee_Master m ON m.Employee_Cd = x.Manager_Cd"
      + " LEFT JOIN Executive_Designation_Master d ON d.Exe_des_Cd = e.Designation_Cd";

  // A complete SELECT through the FROM clause, so callers append only WHERE and ORDER BY.
  // VoucherStatus and IsPrepaidCard read 0 when NULL, which matches the status filters that also
  // use IFNULL(x.VoucherStatus, 0).
  private static final String VOUCHER_COLS = "SELECT x._id, x.ExpDet_Cd, x.Executive_Cd, x.Project_Cd, x.ExpCat_Cd, x.VehicleType_Cd,"
      + " x.Approver1, x.Approver2, x.Approver3, IFNULL(x.VoucherStatus, 0) AS VoucherStatus, x.Client_Cd, x.Manager_Cd,"
      + " IFNULL(x.IsPrepaidCard, 0) AS IsPrepaidCard, e.Designation_Cd, "
      + text("x.ExpDate", "pm.ProjectName", "ec.ExpCatName", "x.ExpAmount", "x.Remark1", "x.Remark2", "x.Remark3",
          "x.Start_Longitude", "x.Start_Latitude", "x.End_Longitude", "x.End_Latitude", "x.VoucherAmount", "v.VehicleType",
          "x.StartKM", "x.EndKM", "x.Image1", "x.Image2", "x.Description", "x.VehicleRate", "c.ClientName", "c.ClientCategory",
          "c.ShortCode", "m.EmployeeName AS ManagerName", "e.Profile_Photo", "d.Exec_Desg_Name", "e.Mobile_No_1 AS MobileNo",
          "e.EmployeeName", "e.DepartmentName", "x.UpdatedByUser")
      + VOUCHER_FROM;

  /** Total, paid (VoucherStatus 1) and unpaid amounts of the grouped vouchers. */
  private static final String AMOUNTS = "IFNULL(SUM(x.ExpAmount), 0) AS ExpAmount,"
      + " IFNULL(SUM(CASE WHEN x.VoucherStatus = 1 THEN x.ExpAmount END), 0) AS PaidAmount,"
      + " IFNULL(SUM(CASE WHEN IFNULL(x.VoucherStatus, 0) <> 1 THEN x.ExpAmount END), 0) AS UnPaidAmount";

  // A plain total for reports that need no paid or unpaid split, named Amount rather than
  // ExpAmount. SQLite's numeric conversion applies to text amounts, so "120.50" adds as 120.5.
  private static final String AMOUNT = "IFNULL(SUM(x.ExpAmount), 0) AS Amount";

  public TimeSheetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // ---- helpers ----

  private interface Mapper<T> {
    /**
     * Reads only the row the cursor is on; list and one move the cursor and close it.
     */
    T map(Cursor c);
  }

  /** "IFNULL(col, '') AS name" for each text column, since the readers take them as non-null. */
  private static String text(String... columns) {
    final StringBuilder sb = new StringBuilder();
    for (String column : columns) {
      // Splits on " AS " to pick up an explicit alias. Without one, the name is everything after
      // the first dot. An unqualified name stays whole because indexOf gives -1 and substring(0)
      // keeps it all.
      final String[] parts = column.split(" AS ");
      final String name = parts.length > 1 ? parts[1] : column.substring(column.indexOf('.') + 1);
      if (sb.length() > 0) {
        sb.append(", ");
      }
      // Example: "e.Mobile_No_1 AS MobileNo" becomes "IFNULL(e.Mobile_No_1, '') AS MobileNo", and
      // "p.Hours" becomes "IFNULL(p.Hours, '') AS Hours".
      sb.append("IFNULL(").append(parts[0]).append(", '') AS ").append(name);
    }
    return sb.toString();
  }

  // Arguments bind to the placeholders in order, and a null argument binds SQL NULL.
  private Cursor query(String sql, Object... args) {
    return __db.query(new SimpleSQLiteQuery(sql, args));
  }

  // Rows come back in cursor order, with getCount sizing the list up front. An empty result gives
  // an empty list, never null. The finally closes the cursor even when a mapper throws.
  private <T> List<T> list(Mapper<T> mapper, String sql, Object... args) {
    final Cursor c = query(sql, args);
    try {
      final List<T> result = new ArrayList<T>(c.getCount());
      while (c.moveToNext()) {
        result.add(mapper.map(c));
      }
      return result;
    } finally {
      c.close();
    }
  }

  // Maps only the first row and ignores the rest, returning null when there are none. Callers that
  // need a particular row depend on ORDER BY with LIMIT 1 or on a filter matching a single row.
  private <T> T one(Mapper<T> mapper, String sql, Object... args) {
    final Cursor c = query(sql, args);
    try {
      return c.moveToFirst() ? mapper.map(c) : null;
    } finally {
      c.close();
    }
  }

  // Only the named table is watched: Room reruns list when that table is invalidated. The lambda
  // captures sql and args, so every rerun binds the same values. Passing false means the
  // computation is not wrapped in a transaction.
  private <T> LiveData<List<T>> live(String table, final Mapper<T> mapper, final String sql, final Object... args) {
    return __db.getInvalidationTracker().createLiveData(new String[]{table}, false, () -> list(mapper, sql, args));
  }

  /** Runs an INSERT, UPDATE or DELETE in its own transaction and returns the changed row count. */
  private int write(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = __db.compileStatement(sql);
    // Binds the arguments to placeholders 1, 2 and onward in order. A null binds NULL, which is
    // how nullable Integer and String fields reach the table.
    SimpleSQLiteQuery.bind(stmt, args);
    // The transaction opens only after compiling and binding succeed. setTransactionSuccessful is
    // reached only when executeUpdateDelete returns, and without it endTransaction rolls the
    // statement back.
    __db.beginTransaction();
    try {
      final int count = stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return count;
    } finally {
      __db.endTransaction();
    }
  }

  private static String str(Cursor c, String column) {
    // getColumnIndexOrThrow throws when the column is missing. A mapper given a narrower SELECT
    // therefore fails instead of reading the wrong column.
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getString(i);
  }

  /** For the models' non-null String fields: a NULL column reads as "". */
  private static String txt(Cursor c, String column) {
    final String value = str(c, column);
    return value == null ? "" : value;
  }

  private static Integer num(Cursor c, String column) {
    // Returns a boxed Integer, so a NULL code stays null instead of reading as 0 the way int0
    // would.
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getInt(i);
  }

  private static int int0(Cursor c, String column) {
    // For a NULL value, SQLite cursors give 0 from getInt, so here a missing value cannot be told
    // apart from a stored 0.
    return c.getInt(c.getColumnIndexOrThrow(column));
  }

  // ---- row mappers, one per table ----

  private static final Mapper<User> USER = c -> {
    // The constructor takes the eleven core columns. The install flag, app version and both dates
    // are set afterwards, and _id is set a second time through its setter.
    final User u = new User(int0(c, "_id"), int0(c, "UserId"), txt(c, "UserName"), txt(c, "UserPassword"), txt(c, "MobileNo"),
        txt(c, "UserType"), int0(c, "Active"), int0(c, "Employee_Cd"), txt(c, "Longitude"), txt(c, "Latitude"), int0(c, "UserRights_Cd"));
    u.set_id(int0(c, "_id"));
    u.setInstallationFlag(int0(c, "InstallationFlag"));
    u.setAppVersion(txt(c, "AppVersion"));
    u.setCreatedDate(txt(c, "CreatedDate"));
    u.setUpdatedDate(txt(c, "UpdatedDate"));
    return u;
  };

  // All text columns use txt, so NULLs reach the model as empty text.
  private static final Mapper<UserRightsMaster> USER_RIGHTS = c -> new UserRightsMaster(int0(c, "_id"), int0(c, "UserRights_Cd"),
      txt(c, "UserRightsType"), txt(c, "Remark"), txt(c, "UpdatedByUser"), txt(c, "UpdatedDate"));

  private static final Mapper<ClientMaster> CLIENT = c -> {
    // Unlike USER, the text columns here use str and stay null when NULL, and the numeric ones use
    // num. Only Client_Cd and _id use int0, so only those two read 0 for NULL.
    final ClientMaster m = new ClientMaster(int0(c, "Client_Cd"), str(c, "ClientName"), str(c, "ClientNameMar"), str(c, "ElectionName"),
        num(c, "Ac_No"), num(c, "Ward_No"), str(c, "Party"), str(c, "MobileNo"), str(c, "TotalSaleAmount"), str(c, "RecievedAmount"),
        str(c, "BalanceAmount"), str(c, "SurplusAmount"), str(c, "Remark"), str(c, "UpdatedByUser"), str(c, "UpdatedDate"),
        num(c, "Manager_Cd"), str(c, "ShortCode"), num(c, "Active"), str(c, "ImageCategory"), str(c, "ClientCategory"));
    // _id is not a constructor argument, so the mapper sets it after construction, as most mappers
    // below do.
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<DepartmentMaster> DEPARTMENT = c -> {
    final DepartmentMaster m = new DepartmentMaster(int0(c, "Department_Cd"), str(c, "DepartmentName"), str(c, "Remarks"),
        str(c, "UpdatedByUser"), str(c, "UpdatedDate"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<ElectionMaster> ELECTION = c -> {
    // Reads UpdateByUser, the spelling this table also uses in its insert and update.
    final ElectionMaster m = new ElectionMaster(int0(c, "Election_Cd"), str(c, "ElectionName"), str(c, "Description"), str(c, "Area"),
        str(c, "Remark"), str(c, "UpdateByUser"), str(c, "UpdatedDate"), num(c, "Ac_No"), str(c, "ServerName"), str(c, "ServerId"),
        str(c, "ServerPwd"), str(c, "DBName"), str(c, "Destination_ServerName"), str(c, "Destination_ServerId"),
        str(c, "Destination_ServerPwd"), str(c, "Destination_DBName"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<EmployeeMaster> EMPLOYEE = c -> {
    // Only EmployeeName uses txt and can never be null; the other text columns use str.
    final EmployeeMaster m = new EmployeeMaster(int0(c, "Employee_Cd"), txt(c, "EmployeeName"), num(c, "Designation_Cd"), str(c, "Salary"),
        str(c, "PerDayAllowance"), str(c, "Emp_Level"), str(c, "IQ"), str(c, "UpdatedByUser"), str(c, "UpdatedDate"),
        num(c, "Department_Cd"), str(c, "DepartmentName"), str(c, "Profile_Photo"), str(c, "Mobile_No_1"), str(c, "Mobile_No_2"),
        str(c, "Email"), str(c, "BirthDate"), num(c, "Active"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<ExpenseCategoryMaster> EXPENSE_CATEGORY = c -> {
    final ExpenseCategoryMaster m = new ExpenseCategoryMaster(int0(c, "ExpCat_Cd"), txt(c, "ExpCatName"), txt(c, "Remark"),
        txt(c, "DownloadTime"), txt(c, "UpdatedStatus"), txt(c, "UpdatedByUser"), txt(c, "UpdatedDate"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<OfficeTaskMaster> OFFICE_TASK = c -> {
    // Reads the date from Updateddate, the spelling this table uses in its insert, update and
    // ORDER BY.
    final OfficeTaskMaster m = new OfficeTaskMaster(int0(c, "OfficeTask_Cd"), txt(c, "Task_Name"), txt(c, "Remark"),
        txt(c, "UpdatedByUser"), txt(c, "Updateddate"), num(c, "Department_Cd"), num(c, "Active"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<ExecutiveMaster> EXECUTIVE = c -> {
    // The first five text fields use txt and are never null; the later text fields use str and may
    // be null.
    final ExecutiveMaster m = new ExecutiveMaster(int0(c, "Executive_Cd"), txt(c, "ExecutiveName"), txt(c, "MobileNo"),
        txt(c, "Designation"), txt(c, "ExeType"), txt(c, "Salary"), num(c, "PerHouseWithMB"), num(c, "PerHouseWithoutMB"),
        str(c, "JoiningDate"), str(c, "LeavingDate"), str(c, "UpdateByUser"), str(c, "UpdatedDate"), str(c, "MobileNo2"),
        str(c, "EmpStatus"), str(c, "Area"), str(c, "Remark"), str(c, "SiteName"), num(c, "Site_CD"), str(c, "SurveyDate"),
        str(c, "Email"), str(c, "Grade"), str(c, "Attendance"), str(c, "Address"), str(c, "DownloadTime"), str(c, "UpdatedStatus"),
        num(c, "Server_Executive_Cd"), str(c, "ElectionName"), str(c, "UserName"), str(c, "Password"), str(c, "Birthdate"),
        num(c, "Age"), num(c, "Designation_Cd"), num(c, "Department_Cd"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<ExecutiveDesignationMaster> EXECUTIVE_DESIGNATION = c -> {
    final ExecutiveDesignationMaster m = new ExecutiveDesignationMaster(int0(c, "Exe_des_Cd"), txt(c, "Exec_Desg_Name"),
        txt(c, "Remark"), num(c, "Department_Cd"), txt(c, "UpdatedByUser"), txt(c, "UpdatedDate"));
    m.setId(int0(c, "_id"));
    return m;
  };

  // _id is a constructor argument here, so no setter call follows.
  private static final Mapper<RequirementTypeMaster> REQUIREMENT_TYPE = c -> new RequirementTypeMaster(int0(c, "_id"),
      int0(c, "Req_Type_Cd"), txt(c, "Req_Type"), txt(c, "Remark"), txt(c, "UpdatedStatus"), txt(c, "UpdatedByUser"),
      txt(c, "UpdatedDate"));

  private static final Mapper<TaskAssignStatusMaster> TASK_ASSIGN_STATUS = c -> {
    final TaskAssignStatusMaster m = new TaskAssignStatusMaster(int0(c, "Task_Assign_Status_Cd"), str(c, "Task_Assign_Status"),
        str(c, "Task_Assign_Status_Mar"), str(c, "Task_Assign_Color_Code"), num(c, "Task_Assign_Status_Flag"), num(c, "SrNo"),
        str(c, "Remark"), str(c, "UpdatedStatus"), str(c, "UpdatedByUser"), str(c, "UpdatedDate"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<VehicleTypeMaster> VEHICLE_TYPE = c -> {
    final VehicleTypeMaster m = new VehicleTypeMaster(int0(c, "VehicleType_Cd"), txt(c, "VehicleType"), txt(c, "VehicleTypeMar"),
        txt(c, "Rate"), txt(c, "UpdatedStatus"), txt(c, "UpdatedByUser"), txt(c, "UpdatedDate"));
    m.setId(int0(c, "_id"));
    return m;
  };

  private static final Mapper<ProjectMaster> PROJECT = c -> {
    // The date column is UpdateDate in this table, the name that insertProjectMaster and
    // getUpdateDateProjectMaster also use.
    final ProjectMaster m = new ProjectMaster(int0(c, "Project_Cd"), txt(c, "ProjectName"), txt(c, "ClientName"), txt(c, "StartDate"),
        txt(c, "EndDate"), txt(c, "ActualCost"), txt(c, "AssignCost"), txt(c, "Completed"), txt(c, "UpdatedByUser"),
        txt(c, "UpdateDate"), num(c, "Client_Cd"), num(c, "Manager_Cd"), num(c, "Department_Cd"), num(c, "Active"),
        str(c, "ClientCategory"));
    m.setId(int0(c, "_id"));
    return m;
  };

  // Needs every Project_Assigning_Screen column, so each caller in this class pairs it with SELECT
  // * on that table. The joined report queries, whose columns differ, are returned as raw Cursors
  // instead.
  private static final Mapper<ProjectAssigningScreen> PROJECT_ASSIGNING = c -> new ProjectAssigningScreen(int0(c, "_id"),
      int0(c, "Project_Assign_Cd"), str(c, "Hours"), str(c, "AssignDate"), str(c, "DailyWatch"), str(c, "UpdatedByUser"),
      str(c, "UpdatedStatus"), str(c, "UpdatedDate"), num(c, "Project_Cd"), str(c, "ProjectName"), num(c, "Resource_Cd"),
      str(c, "ResourceName"), num(c, "Department_Cd"), str(c, "PerDayExpense"), str(c, "Remark"), num(c, "OfficeTask_Cd"),
      num(c, "Client_Cd"), num(c, "Manager_Cd"), str(c, "Longitude"), str(c, "Latitude"));

  // Every caller pairs this with SELECT * on DailyExpenseDetails. The VOUCHER_COLS queries add
  // joined names and are handed out as Cursors, not mapped here.
  private static final Mapper<DailyExpenseDetails> EXPENSE = c -> new DailyExpenseDetails(int0(c, "_id"), int0(c, "ExpDet_Cd"),
      str(c, "ExpDate"), num(c, "Executive_Cd"), num(c, "Project_Cd"), num(c, "ExpCat_Cd"), str(c, "ExpAmount"), str(c, "Remark1"),
      str(c, "Remark2"), str(c, "Remark3"), str(c, "DownloadTime"), str(c, "UpdatedStatus"), str(c, "UpdatedByUser"),
      str(c, "UpdatedDate"), num(c, "OfficeTask_Cd"), str(c, "InTime"), str(c, "OutTime"), str(c, "TaskName"),
      str(c, "Start_Longitude"), str(c, "Start_Latitude"), str(c, "End_Longitude"), str(c, "End_Latitude"), str(c, "VoucherAmount"),
      num(c, "VehicleType_Cd"), str(c, "StartKM"), str(c, "EndKM"), str(c, "Image1"), str(c, "ImageFlag1"), str(c, "Image2"),
      str(c, "ImageFlag2"), str(c, "Description"), num(c, "Approver1"), num(c, "Approver2"), num(c, "Approver3"),
      num(c, "VoucherStatus"), str(c, "VehicleRate"), num(c, "IsPrepaidCard"), num(c, "Client_Cd"), num(c, "Manager_Cd"));

  // ---- User ----

  @Override
  public LiveData<List<User>> getAllUsers() {
    // Loads the whole table and emits it again after each write to Users; Room computes the list
    // off the main thread.
    return live("Users", USER, "SELECT * FROM Users");
  }

  @Override
  public List<User> getUsers() {
    return list(USER, "SELECT * FROM Users");
  }

  @Override
  public User getUserDetail() {
    // The highest _id counts as the current user, so the most recently inserted row wins when
    // several are stored. Returns null when the table is empty.
    return one(USER, "SELECT * FROM Users ORDER BY _id DESC LIMIT 1");
  }

  @Override
  public User findUserDetailByUserId(final int userId) {
    return one(USER, "SELECT * FROM Users WHERE UserId = ?", userId);
  }

  @Override
  public Cursor getUserLoggedInDetail(final int userId) {
    return query("SELECT * FROM Users WHERE UserId = ?", userId);
  }

  @Override
  public int updateUserInstallationFlagAndAppVersion(final int userId, final int installationFlag, final String appVersion,
      final String updatedDate) {
    // Returns the number of rows changed, which is 0 when no row has this UserId.
    return write("UPDATE Users SET InstallationFlag = ?, AppVersion = ?, UpdatedDate = ? WHERE UserId = ?",
        installationFlag, appVersion, updatedDate, userId);
  }

  @Override
  public int updateUserLocation(final int userId, final String longitude, final String latitude) {
    return write("UPDATE Users SET Longitude = ?, Latitude = ? WHERE UserId = ?", longitude, latitude, userId);
  }

  @Override
  public int logOutUser(final int userId) {
    // Deleting the row is what logs the user out. getUserDetail then returns another stored row if
    // one remains, or null.
    return write("DELETE FROM Users WHERE UserId = ?", userId);
  }

  @Override
  public UserRightsMaster getUserRights(final int userRightsCd) {
    return one(USER_RIGHTS, "SELECT * FROM UserRightsMaster WHERE UserRights_Cd = ?", userRightsCd);
  }

  @Override
  public void insertUser(final User user) {
    // nullif(?, 0) binds NULL for an id of 0, so a new model stores a new row instead of a row
    // with key 0. A nonzero id that already exists is replaced. Example: a User with id 0 adds a
    // row, while one read back with id 7 overwrites row 7.
    write("INSERT OR REPLACE INTO Users (_id, UserId, UserName, UserPassword, MobileNo, UserType, Active, Employee_Cd, Longitude,"
            + " Latitude, UserRights_Cd, InstallationFlag, AppVersion, CreatedDate, UpdatedDate)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        user.getId(), user.getUserId(), user.getUserName(), user.getUserPassword(), user.getMobileNo(), user.getUserType(),
        user.getActive(), user.getEmployee_Cd(), user.getLongitude(), user.getLatitude(), user.getUserRightsCd(),
        user.getInstallationFlag(), user.getAppVersion(), user.getCreatedDate(), user.getUpdatedDate());
  }

  @Override
  public void updateUserDetailByUserId(final String userName, final String userPassword, final String mobileNo, final String userType,
      final int active, final int employee_Cd, final String longitude, final String latitude, final int userRightsCd, final int userId) {
    // Rewrites every user column except _id, UserId, InstallationFlag, AppVersion and the two
    // dates.
    write("UPDATE Users SET UserName = ?, UserPassword = ?, MobileNo = ?, UserType = ?, Active = ?, Employee_Cd = ?, Longitude = ?,"
            + " Latitude = ?, UserRights_Cd = ? WHERE UserId = ?",
        userName, userPassword, mobileNo, userType, active, employee_Cd, longitude, latitude, userRightsCd, userId);
  }

  // ---- UserRightsMaster ----

  @Override
  public UserRightsMaster findUserRightsMasterByClientCd(final int userRightsCd) {
    // Filters on UserRights_Cd, the same query as getUserRights.
    return one(USER_RIGHTS, "SELECT * FROM UserRightsMaster WHERE UserRights_Cd = ?", userRightsCd);
  }

  @Override
  public UserRightsMaster getUpdatedDateUserRightsMaster() {
    // Picks the newest row by UpdatedDate as text. Text order matches time order only for sortable
    // formats such as yyyy-MM-dd HH:mm:ss, and the other latest-row queries below keep the same
    // rule.
    return one(USER_RIGHTS, "SELECT * FROM UserRightsMaster ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void insertUserRightsMaster(final UserRightsMaster m) {
    // _id follows the same nullif rule as insertUser.
    write("INSERT OR REPLACE INTO UserRightsMaster (_id, UserRights_Cd, UserRightsType, Remark, UpdatedByUser, UpdatedDate)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?)",
        m.getId(), m.getUserRightsCd(), m.getUserRightsType(), m.getRemark(), m.getUpdatedByUser(), m.getUpdatedDate());
  }

  @Override
  public void updateUserRightsMasterByCd(final String userRightsType, final String remark, final String updatedByUser,
      final String updatedDate, final int userRightsCd) {
    write("UPDATE UserRightsMaster SET UserRightsType = ?, Remark = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE UserRights_Cd = ?",
        userRightsType, remark, updatedByUser, updatedDate, userRightsCd);
  }

  // ---- AllTableDateTime ----

  @Override
  public Cursor getUpdatedDateFromAllTableDateTime(final String tableName) {
    // Returns a single column. The cursor has no rows when the table name has no entry, so the
    // caller checks moveToFirst before reading.
    return query("SELECT UpdatedDate FROM AllTableDateTime WHERE TableName = ?", tableName);
  }

  @Override
  public Cursor findAllTableDateTimeByTableName(final String tableName) {
    return query("SELECT * FROM AllTableDateTime WHERE TableName = ?", tableName);
  }

  @Override
  public int updateAllTableDateTimeByTableName(final String tableName, final String updatedDate) {
    // Returns 0 when no row has this TableName. Nothing is inserted in that case, so an entry must
    // exist before this has any effect.
    return write("UPDATE AllTableDateTime SET UpdatedDate = ? WHERE TableName = ?", updatedDate, tableName);
  }

  @Override
  public void insertAllTableDateTime(final AllTableDateTime m) {
    write("INSERT OR REPLACE INTO AllTableDateTime (_id, TableName, UpdatedDate) VALUES (nullif(?, 0), ?, ?)",
        m.getId(), m.getTableName(), m.getUpdatedDate());
  }

  // ---- ClientMaster ----

  @Override
  public List<ClientMaster> findAllClientMaster() {
    return list(CLIENT, "SELECT * FROM ClientMaster");
  }

  @Override
  public ClientMaster getUpdatedDateClientMaster() {
    return one(CLIENT, "SELECT * FROM ClientMaster ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public ClientMaster findClientMasterByCd(final int clientCd) {
    return one(CLIENT, "SELECT * FROM ClientMaster WHERE Client_Cd = ?", clientCd);
  }

  @Override
  public LiveData<List<ClientMaster>> getClientMasterByClientCd(final int client_Cd) {
    // Emits the matching rows, an empty list when there are none. It emits again after any write
    // to ClientMaster, including writes to other clients.
    return live("ClientMaster", CLIENT, "SELECT * FROM ClientMaster WHERE Client_Cd = ?", client_Cd);
  }

  @Override
  public Cursor findAllProjectByClientCategory(final String clientCategory) {
    // Reads Project_Master, not ClientMaster, and returns only the code and a non-null name.
    return query("SELECT Project_Cd, IFNULL(ProjectName, '') AS ProjectName FROM Project_Master WHERE ClientCategory = ?",
        clientCategory);
  }

  @Override
  public Cursor findAllClientCategory() {
    // DISTINCT gives each category once, and the IS NOT NULL filter keeps out a NULL entry.
    return query("SELECT DISTINCT ClientCategory FROM ClientMaster WHERE ClientCategory IS NOT NULL");
  }

  @Override
  public Cursor findAllClientCategoryByProjectAndDeptCd(final int deptCd) {
    // Takes the categories from the department's projects rather than from ClientMaster.
    return query("SELECT DISTINCT ClientCategory FROM Project_Master WHERE Department_Cd = ? AND ClientCategory IS NOT NULL", deptCd);
  }

  @Override
  public Cursor findAllProjectByClientCategoryAndClientCdAndDeptCd(final String clientCategory, final int clientCd, final int deptCd) {
    // All three filters must match, and a NULL column equals no bound value, so projects missing
    // any of the three are left out.
    return query("SELECT Project_Cd, IFNULL(ProjectName, '') AS ProjectName FROM Project_Master"
        + " WHERE ClientCategory = ? AND Client_Cd = ? AND Department_Cd = ?", clientCategory, clientCd, deptCd);
  }

  @Override
  public void insertClientMaster(final ClientMaster m) {
    // Columns, placeholders and arguments are matched only by position, and _id follows the
    // insertUser rule. ShortCode takes its value from getClientShortCode.
    write("INSERT OR REPLACE INTO ClientMaster (_id, Client_Cd, ClientName, ClientNameMar, ElectionName, Ac_No, Ward_No, Party, MobileNo,"
            + " TotalSaleAmount, RecievedAmount, BalanceAmount, SurplusAmount, Remark, UpdatedByUser, UpdatedDate, Manager_Cd, ShortCode,"
            + " Active, ImageCategory, ClientCategory) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getClientCd(), m.getClientName(), m.getClientNameMar(), m.getElectionName(), m.getAcNo(), m.getWardNo(),
        m.getParty(), m.getMobileNo(), m.getTotalSaleAmount(), m.getRecievedAmount(), m.getBalanceAmount(), m.getSurplusAmount(),
        m.getRemark(), m.getUpdatedByUser(), m.getUpdatedDate(), m.getManagerCd(), m.getClientShortCode(), m.getActive(),
        m.getImageCategory(), m.getClientCategory());
  }

  @Override
  public void updateClientMasterByClientCd(final String clientName, final String clientNameMar, final String electionName, final int acNo,
      final int wardNo, final String party, final String mobileNo, final String totalSaleAmount, final String receivedAmount,
      final String balanceAmount, final String surplusAmount, final String remark, final String updatedByUser, final String updatedDate,
      final int managerCd, final String clientShortCode, final int active, final String imageCategory, final String clientCategory,
      final int clientCd) {
    // Writes every column except _id and Client_Cd, matching rows on Client_Cd. acNo, wardNo,
    // managerCd and active are ints, so this method cannot store NULL in those columns.
    write("UPDATE ClientMaster SET ClientName = ?, ClientNameMar = ?, ElectionName = ?, Ac_No = ?, Ward_No = ?, Party = ?, MobileNo = ?,"
            + " TotalSaleAmount = ?, RecievedAmount = ?, BalanceAmount = ?, SurplusAmount = ?, Remark = ?, UpdatedByUser = ?,"
            + " UpdatedDate = ?, Manager_Cd = ?, ShortCode = ?, Active = ?, ImageCategory = ?, ClientCategory = ? WHERE Client_Cd = ?",
        clientName, clientNameMar, electionName, acNo, wardNo, party, mobileNo, totalSaleAmount, receivedAmount, balanceAmount,
        surplusAmount, remark, updatedByUser, updatedDate, managerCd, clientShortCode, active, imageCategory, clientCategory, clientCd);
  }

  // ---- DepartmentMaster ----

  @Override
  public Cursor findAllDepartmentMaster() {
    // Returns only _id, the code and a non-null name. The DEPARTMENT mapper could not read this
    // cursor, because str would throw on the missing columns.
    return query("SELECT _id, Department_Cd, IFNULL(DepartmentName, '') AS DepartmentName FROM Department_Master");
  }

  @Override
  public DepartmentMaster findDepartmentMasterByDepartmentCd(final int departmentCd) {
    return one(DEPARTMENT, "SELECT * FROM Department_Master WHERE Department_Cd = ?", departmentCd);
  }

  @Override
  public DepartmentMaster getUpdatedDateDepartmentMaster() {
    return one(DEPARTMENT, "SELECT * FROM Department_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public LiveData<List<DepartmentMaster>> getAllDepartmentMasters() {
    // Loads the whole table and reruns after each write to Department_Master.
    return live("Department_Master", DEPARTMENT, "SELECT * FROM Department_Master");
  }

  @Override
  public void insertDepartmentMaster(final DepartmentMaster m) {
    write("INSERT OR REPLACE INTO Department_Master (_id, Department_Cd, DepartmentName, Remarks, UpdatedByUser, UpdatedDate)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?)",
        m.getId(), m.getDepartmentCd(), m.getDepartmentName(), m.getRemarks(), m.getUpdatedByUser(), m.getUpdatedDate());
  }

  @Override
  public void updateDepartmentMasterByDepartmentCd(final String departmentName, final String remarks, final String updatedByUser,
      final String updatedDate, final int departmentCd) {
    write("UPDATE Department_Master SET DepartmentName = ?, Remarks = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE Department_Cd = ?",
        departmentName, remarks, updatedByUser, updatedDate, departmentCd);
  }

  @Override
  public void insertDepartment(final DepartmentMaster departmentMaster) {
    // Delegates to insertDepartmentMaster, so it has the same replace behaviour.
    insertDepartmentMaster(departmentMaster);
  }

  // ---- ElectionMaster ----

  @Override
  public ElectionMaster findElectionMasterByElectionCd(final int electionCd) {
    return one(ELECTION, "SELECT * FROM Election_Master WHERE Election_Cd = ?", electionCd);
  }

  @Override
  public ElectionMaster getUpdatedDateElectionMaster() {
    return one(ELECTION, "SELECT * FROM Election_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void insertElectionMaster(final ElectionMaster m) {
    write("INSERT OR REPLACE INTO Election_Master (_id, Election_Cd, ElectionName, Description, Area, Remark, UpdateByUser, UpdatedDate,"
            + " Ac_No, ServerName, ServerId, ServerPwd, DBName, Destination_ServerName, Destination_ServerId, Destination_ServerPwd,"
            + " Destination_DBName) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getElectionCd(), m.getElectionName(), m.getDescription(), m.getArea(), m.getRemark(), m.getUpdateByUser(),
        m.getUpdatedDate(), m.getAcNo(), m.getServerName(), m.getServerId(), m.getServerPwd(), m.getDBName(),
        m.getDestinationServerName(), m.getDestinationServerId(), m.getDestinationServerPwd(), m.getDestinationDBName());
  }

  @Override
  public void updateElectionMasterByClientCd(final String electionName, final String description, final String area, final String remark,
      final String updateByUser, final String updatedDate, final int acNo, final String serverName, final String serverId,
      final String serverPwd, final String dBName, final String destinationServerName, final String destinationServerId,
      final String destinationServerPwd, final String destinationDBName, final int electionCd) {
    // Writes every column except _id and Election_Cd. acNo is an int, so Ac_No cannot be set to
    // NULL here.
    write("UPDATE Election_Master SET ElectionName = ?, Description = ?, Area = ?, Remark = ?, UpdateByUser = ?, UpdatedDate = ?,"
            + " Ac_No = ?, ServerName = ?, ServerId = ?, ServerPwd = ?, DBName = ?, Destination_ServerName = ?,"
            + " Destination_ServerId = ?, Destination_ServerPwd = ?, Destination_DBName = ? WHERE Election_Cd = ?",
        electionName, description, area, remark, updateByUser, updatedDate, acNo, serverName, serverId, serverPwd, dBName,
        destinationServerName, destinationServerId, destinationServerPwd, destinationDBName, electionCd);
  }

  // ---- EmployeeMaster ----

  @Override
  public List<EmployeeMaster> findAllEmployeeMaster() {
    return list(EMPLOYEE, "SELECT * FROM Employee_Master");
  }

  @Override
  public EmployeeMaster findEmployeeMasterByEmployeeCd(final int employeeCd) {
    return one(EMPLOYEE, "SELECT * FROM Employee_Master WHERE Employee_Cd = ?", employeeCd);
  }

  @Override
  public EmployeeMaster findAllActiveEmployeeMasterByEmployeeCd(final int employeeCd) {
    // Adds Active = 1, so an employee whose Active is 0, NULL or any other value yields null.
    return one(EMPLOYEE, "SELECT * FROM Employee_Master WHERE Employee_Cd = ? AND Active = 1", employeeCd);
  }

  @Override
  public EmployeeMaster findEmployeeMasterById(final int id) {
    // Looks up by the local _id rather than by Employee_Cd.
    return one(EMPLOYEE, "SELECT * FROM Employee_Master WHERE _id = ?", id);
  }

  @Override
  public EmployeeMaster getUpdatedDateEmployeeMaster() {
    return one(EMPLOYEE, "SELECT * FROM Employee_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void insertEmployeeMaster(final EmployeeMaster m) {
    write("INSERT OR REPLACE INTO Employee_Master (_id, Employee_Cd, EmployeeName, Designation_Cd, Salary, PerDayAllowance, Emp_Level, IQ,"
            + " UpdatedByUser, UpdatedDate, Department_Cd, DepartmentName, Profile_Photo, Mobile_No_1, Mobile_No_2, Email, BirthDate,"
            + " Active) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getEmployeeCd(), m.getEmployeeName(), m.getDesignationCd(), m.getSalary(), m.getPerDayAllowance(),
        m.getEmpLevel(), m.getIQ(), m.getUpdatedByUser(), m.getUpdatedDate(), m.getDepartmentCd(), m.getDepartmentName(),
        m.getProfilePhoto(), m.getMobileNo1(), m.getMobileNo2(), m.getEmail(), m.getBirthDate(), m.getActive());
  }

  @Override
  public void updateEmployeeMasterByClientCd(final String employeeName, final int designationCd, final String salary,
      final String perDayAllowance, final String empLevel, final String p5, final String updatedByUser, final String updatedDate,
      final int departmentCd, final String departmentName, final String profilePhoto, final String mobileNo1, final String mobileNo2,
      final String email, final String birthDate, final int active, final int employeeCd) {
    // p5 is written to IQ, sixth in the SET list. designationCd, departmentCd and active are ints,
    // so those three columns cannot be cleared to NULL here.
    write("UPDATE Employee_Master SET EmployeeName = ?, Designation_Cd = ?, Salary = ?, PerDayAllowance = ?, Emp_Level = ?, IQ = ?,"
            + " UpdatedByUser = ?, UpdatedDate = ?, Department_Cd = ?, DepartmentName = ?, Profile_Photo = ?, Mobile_No_1 = ?,"
            + " Mobile_No_2 = ?, Email = ?, BirthDate = ?, Active = ? WHERE Employee_Cd = ?",
        employeeName, designationCd, salary, perDayAllowance, empLevel, p5, updatedByUser, updatedDate, departmentCd, departmentName,
        profilePhoto, mobileNo1, mobileNo2, email, birthDate, active, employeeCd);
  }

  @Override
  public void updateEmployeeProfileImage(final int id, final String profilePhoto, final String updatedByUser, final String updatedDate) {
    // Changes only the photo and the two audit columns of the row with this local _id.
    write("UPDATE Employee_Master SET Profile_Photo = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE _id = ?",
        profilePhoto, updatedByUser, updatedDate, id);
  }

  // ---- ExpenseCategoryMaster ----

  @Override
  public List<ExpenseCategoryMaster> findAllExpenseCategoryMasterList() {
    return list(EXPENSE_CATEGORY, "SELECT * FROM ExpenseCategoryMaster");
  }

  @Override
  public LiveData<List<ExpenseCategoryMaster>> getAllExpenseMaster() {
    // Loads the whole table and reruns after each write to ExpenseCategoryMaster.
    return live("ExpenseCategoryMaster", EXPENSE_CATEGORY, "SELECT * FROM ExpenseCategoryMaster");
  }

  @Override
  public void insertExpenseCategoryMaster(final ExpenseCategoryMaster m) {
    write("INSERT OR REPLACE INTO ExpenseCategoryMaster (_id, ExpCat_Cd, ExpCatName, Remark, DownloadTime, UpdatedStatus, UpdatedByUser,"
            + " UpdatedDate) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getExpCatCd(), m.getExpCatName(), m.getRemark(), m.getDownloadTime(), m.getUpdatedStatus(),
        m.getUpdatedByUser(), m.getUpdatedDate());
  }

  @Override
  public void updateExpenseCategoryMasterByClientCd(final String expCatName, final String remark, final String downloadTime,
      final String updatedStatus, final String updatedByUser, final String updatedDate, final int expCatCd) {
    // Writes every column except _id and ExpCat_Cd, matching rows on ExpCat_Cd.
    write("UPDATE ExpenseCategoryMaster SET ExpCatName = ?, Remark = ?, DownloadTime = ?, UpdatedStatus = ?, UpdatedByUser = ?,"
            + " UpdatedDate = ? WHERE ExpCat_Cd = ?",
        expCatName, remark, downloadTime, updatedStatus, updatedByUser, updatedDate, expCatCd);
  }

  @Override
  public ExpenseCategoryMaster getUpdatedDateExpenseCategoryMaster() {
    return one(EXPENSE_CATEGORY, "SELECT * FROM ExpenseCategoryMaster ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public ExpenseCategoryMaster findExpenseCategoryMasterByExecutiveCd(final int expCatCd) {
    // The parameter is compared with ExpCat_Cd, so it takes a category code.
    return one(EXPENSE_CATEGORY, "SELECT * FROM ExpenseCategoryMaster WHERE ExpCat_Cd = ?", expCatCd);
  }

  // ---- OfficeTaskMaster ----

  @Override
  public List<OfficeTaskMaster> findAllOfficeTaskMaster() {
    return list(OFFICE_TASK, "SELECT * FROM Office_TaskMaster");
  }

  @Override
  public List<OfficeTaskMaster> findAllOfficeTaskMasterByDepartmentCd(final int departmentCd) {
    // A NULL Department_Cd never matches, so tasks without a department are left out.
    return list(OFFICE_TASK, "SELECT * FROM Office_TaskMaster WHERE Department_Cd = ?", departmentCd);
  }

  @Override
  public OfficeTaskMaster findOffice_TaskMasterByOfficeTaskCd(final int officeTaskCd) {
    return one(OFFICE_TASK, "SELECT * FROM Office_TaskMaster WHERE OfficeTask_Cd = ?", officeTaskCd);
  }

  @Override
  public OfficeTaskMaster getUpdateDateOfficeTaskMaster() {
    // Orders by Updateddate, this table's date column, under the same text-order rule as the other
    // latest-row queries.
    return one(OFFICE_TASK, "SELECT * FROM Office_TaskMaster ORDER BY Updateddate DESC LIMIT 1");
  }

  @Override
  public void insertOfficeTaskMaster(final OfficeTaskMaster m) {
    write("INSERT OR REPLACE INTO Office_TaskMaster (_id, OfficeTask_Cd, Task_Name, Remark, UpdatedByUser, Updateddate, Department_Cd,"
            + " Active) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getOfficeTaskCd(), m.getTaskName(), m.getRemark(), m.getUpdatedByUser(), m.getUpdatedDate(),
        m.getDepartmentCd(), m.getActive());
  }

  @Override
  public void updateOfficeTaskMasterByClientCd(final String taskName, final String remark, final String updatedByUser,
      final String updatedDate, final int departmentCd, final int active, final int officeTaskCd) {
    // Writes every column except _id and OfficeTask_Cd. departmentCd and active are ints, so
    // neither can be set to NULL here.
    write("UPDATE Office_TaskMaster SET Task_Name = ?, Remark = ?, UpdatedByUser = ?, Updateddate = ?, Department_Cd = ?, Active = ?"
            + " WHERE OfficeTask_Cd = ?",
        taskName, remark, updatedByUser, updatedDate, departmentCd, active, officeTaskCd);
  }

  // ---- ExecutiveMaster ----

  @Override
  public ExecutiveMaster findExecutiveMasterByExecutiveCd(final int executiveCd) {
    return one(EXECUTIVE, "SELECT * FROM Executive_Master WHERE Executive_Cd = ?", executiveCd);
  }

  @Override
  public ExecutiveMaster getUpdatedDateExecutiveMaster() {
    return one(EXECUTIVE, "SELECT * FROM Executive_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void insertExecutiveMaster(final ExecutiveMaster m) {
    // Columns, placeholders and arguments line up only by position. Adding or moving a column
    // means changing all three lists in step. _id follows the insertUser rule.
    write("INSERT OR REPLACE INTO Executive_Master (_id, Executive_Cd, ExecutiveName, MobileNo, Designation, ExeType, Salary,"
            + " PerHouseWithMB, PerHouseWithoutMB, JoiningDate, LeavingDate, UpdateByUser, UpdatedDate, MobileNo2, EmpStatus, Area, Remark,"
            + " SiteName, Site_CD, SurveyDate, Email, Grade, Attendance, Address, DownloadTime, UpdatedStatus, Server_Executive_Cd,"
            + " ElectionName, UserName, Password, Birthdate, Age, Designation_Cd, Department_Cd)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getExecutiveCd(), m.getExecutiveName(), m.getMobileNo(), m.getDesignation(), m.getExeType(), m.getSalary(),
        m.getPerHouseWithMB(), m.getPerHouseWithoutMB(), m.getJoiningDate(), m.getLeavingDate(), m.getUpdateByUser(),
        m.getUpdatedDate(), m.getMobileNo2(), m.getEmpStatus(), m.getArea(), m.getRemark(), m.getSiteName(), m.getSiteCd(),
        m.getSurveyDate(), m.getEmail(), m.getGrade(), m.getAttendance(), m.getAddress(), m.getDownloadTime(), m.getUpdatedStatus(),
        m.getServerExecutiveCd(), m.getElectionName(), m.getUserName(), m.getPassword(), m.getBirthDate(), m.getAge(),
        m.getDesignationCd(), m.getDepartmentCd());
  }

  @Override
  public void updateExecutiveMasterByClientCd(final String executiveName, final String mobileNo, final String designation,
      final String exeType, final String salary, final int perHouseWithMB, final int perHouseWithoutMB, final String joiningDate,
      final String leavingDate, final String updateByUser, final String updatedDate, final String mobileNo2, final String empStatus,
      final String area, final String remark, final String siteName, final int siteCd, final String surveyDate, final String email,
      final String grade, final String attendance, final String address, final String downloadTime, final String updatedStatus,
      final int serverExecutiveCd, final String electionName, final String userName, final String password, final String birthDate,
      final int age, final int designationCd, final int departmentCd, final int executiveCd) {
    // Overwrites every column except _id and Executive_Cd, matching rows on Executive_Cd. The int
    // parameters always bind a number, never NULL.
    write("UPDATE Executive_Master SET ExecutiveName = ?, MobileNo = ?, Designation = ?, ExeType = ?, Salary = ?, PerHouseWithMB = ?,"
            + " PerHouseWithoutMB = ?, JoiningDate = ?, LeavingDate = ?, UpdateByUser = ?, UpdatedDate = ?, MobileNo2 = ?, EmpStatus = ?,"
            + " Area = ?, Remark = ?, SiteName = ?, Site_CD = ?, SurveyDate = ?, Email = ?, Grade = ?, Attendance = ?, Address = ?,"
            + " DownloadTime = ?, UpdatedStatus = ?, Server_Executive_Cd = ?, ElectionName = ?, UserName = ?, Password = ?,"
            + " Birthdate = ?, Age = ?, Designation_Cd = ?, Department_Cd = ? WHERE Executive_Cd = ?",
        executiveName, mobileNo, designation, exeType, salary, perHouseWithMB, perHouseWithoutMB, joiningDate, leavingDate,
        updateByUser, updatedDate, mobileNo2, empStatus, area, remark, siteName, siteCd, surveyDate, email, grade, attendance, address,
        downloadTime, updatedStatus, serverExecutiveCd, electionName, userName, password, birthDate, age, designationCd, departmentCd,
        executiveCd);
  }

  // ---- ExecutiveDesignationMaster ----

  @Override
  public ExecutiveDesignationMaster findExecutiveDesignationMasterByEmployeeCd(final int employeeCd) {
    // The parameter is compared with Exe_des_Cd, so it takes a designation code.
    return one(EXECUTIVE_DESIGNATION, "SELECT * FROM Executive_Designation_Master WHERE Exe_des_Cd = ?", employeeCd);
  }

  @Override
  public ExecutiveDesignationMaster getUpdatedDateExecutiveDesignationMaster() {
    return one(EXECUTIVE_DESIGNATION, "SELECT * FROM Executive_Designation_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void insertExecutiveDesignationMaster(final ExecutiveDesignationMaster m) {
    write("INSERT OR REPLACE INTO Executive_Designation_Master (_id, Exe_des_Cd, Exec_Desg_Name, Remark, Department_Cd, UpdatedByUser,"
            + " UpdatedDate) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getExeDesCd(), m.getExecDesgName(), m.getRemark(), m.getDepartmentCd(), m.getUpdatedByUser(), m.getUpdatedDate());
  }

  @Override
  public void updateExecutiveDesignationMasterByClientCd(final String execDesgName, final String remark, final int departmentCd,
      final String updatedByUser, final String updatedDate, final int exeDesCd) {
    // Writes every column except _id and Exe_des_Cd. departmentCd is an int, so it always binds a
    // number.
    write("UPDATE Executive_Designation_Master SET Exec_Desg_Name = ?, Remark = ?, Department_Cd = ?, UpdatedByUser = ?,"
            + " UpdatedDate = ? WHERE Exe_des_Cd = ?",
        execDesgName, remark, departmentCd, updatedByUser, updatedDate, exeDesCd);
  }

  // ---- RequirementTypeMaster ----

  @Override
  public Cursor findAllRequirementTypeMaster() {
    // Returns only three columns, with Req_Type never NULL. REQUIREMENT_TYPE needs more columns
    // and cannot map this cursor.
    return query("SELECT _id, Req_Type_Cd, IFNULL(Req_Type, '') AS Req_Type FROM Requirement_Type_Master");
  }

  @Override
  public RequirementTypeMaster findReqTypeMasterByCd(final int reqTypeCd) {
    return one(REQUIREMENT_TYPE, "SELECT * FROM Requirement_Type_Master WHERE Req_Type_Cd = ?", reqTypeCd);
  }

  @Override
  public RequirementTypeMaster getUpdateDateRequirementTypeMaster() {
    return one(REQUIREMENT_TYPE, "SELECT * FROM Requirement_Type_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void updateReqTypeMasterByCd(final String reqType, final String remark, final String updatedStatus, final String updatedByUser,
      final String updatedDate, final int reqTypeCd) {
    // Writes every column except _id and Req_Type_Cd, matching rows on Req_Type_Cd.
    write("UPDATE Requirement_Type_Master SET Req_Type = ?, Remark = ?, UpdatedStatus = ?, UpdatedByUser = ?, UpdatedDate = ?"
            + " WHERE Req_Type_Cd = ?",
        reqType, remark, updatedStatus, updatedByUser, updatedDate, reqTypeCd);
  }

  @Override
  public void insertReqTypeMaster(final RequirementTypeMaster m) {
    write("INSERT OR REPLACE INTO Requirement_Type_Master (_id, Req_Type_Cd, Req_Type, Remark, UpdatedStatus, UpdatedByUser, UpdatedDate)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getReqTypeCd(), m.getReqType(), m.getRemark(), m.getUpdatedStatus(), m.getUpdatedByUser(), m.getUpdatedDate());
  }

  // ---- TaskAssignStatusMaster ----

  @Override
  public Cursor findAllTaskAssignStatusMaster() {
    // Ordered by SrNo rather than by code. In ascending order SQLite places rows with a NULL SrNo
    // first.
    return query("SELECT _id, Task_Assign_Status_Cd, IFNULL(Task_Assign_Status, '') AS Task_Assign_Status"
        + " FROM Task_Assign_Status_Master ORDER BY SrNo");
  }

  @Override
  public TaskAssignStatusMaster findTaskAssignStatusMasterByCd(final int taskAssignStatusCd) {
    return one(TASK_ASSIGN_STATUS, "SELECT * FROM Task_Assign_Status_Master WHERE Task_Assign_Status_Cd = ?", taskAssignStatusCd);
  }

  @Override
  public TaskAssignStatusMaster getUpdateDateTaskAssignStatusMaster() {
    return one(TASK_ASSIGN_STATUS, "SELECT * FROM Task_Assign_Status_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void updateTaskAssignStatusMasterByCd(final String taskAssignStatus, final String taskAssignStatusMar,
      final String taskAssignColorCode, final int taskAssignStatusFlag, final int srNo, final String remark, final String updatedStatus,
      final String updatedByUser, final String updatedDate, final int taskAssignStatusCd) {
    // Writes every column except _id and Task_Assign_Status_Cd. taskAssignStatusFlag and srNo are
    // ints, so neither can be stored as NULL here.
    write("UPDATE Task_Assign_Status_Master SET Task_Assign_Status = ?, Task_Assign_Status_Mar = ?, Task_Assign_Color_Code = ?,"
            + " Task_Assign_Status_Flag = ?, SrNo = ?, Remark = ?, UpdatedStatus = ?, UpdatedByUser = ?, UpdatedDate = ?"
            + " WHERE Task_Assign_Status_Cd = ?",
        taskAssignStatus, taskAssignStatusMar, taskAssignColorCode, taskAssignStatusFlag, srNo, remark, updatedStatus, updatedByUser,
        updatedDate, taskAssignStatusCd);
  }

  @Override
  public void insertTaskAssignStatusMaster(final TaskAssignStatusMaster m) {
    write("INSERT OR REPLACE INTO Task_Assign_Status_Master (_id, Task_Assign_Status_Cd, Task_Assign_Status, Task_Assign_Status_Mar,"
            + " Task_Assign_Color_Code, Task_Assign_Status_Flag, SrNo, Remark, UpdatedStatus, UpdatedByUser, UpdatedDate)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getTaskAssignStatusCd(), m.getTaskAssignStatus(), m.getTaskAssignStatusMar(), m.getTaskAssignColorCode(),
        m.getTaskAssignStatusFlag(), m.getSrNo(), m.getRemark(), m.getUpdatedStatus(), m.getUpdatedByUser(), m.getUpdatedDate());
  }

  // ---- VehicleTypeMaster ----

  @Override
  public List<VehicleTypeMaster> findAllVehicleTypeMasterList() {
    return list(VEHICLE_TYPE, "SELECT * FROM VehicleType_Master");
  }

  @Override
  public VehicleTypeMaster findVehicleMasterByCd(final int vehicleType_Cd) {
    return one(VEHICLE_TYPE, "SELECT * FROM VehicleType_Master WHERE VehicleType_Cd = ?", vehicleType_Cd);
  }

  @Override
  public VehicleTypeMaster getUpdateDateVehicleMaster() {
    return one(VEHICLE_TYPE, "SELECT * FROM VehicleType_Master ORDER BY UpdatedDate DESC LIMIT 1");
  }

  @Override
  public void updateVehicleMasterByCd(final String vehicleType, final String vehicleTypeMar, final String rate, final String updatedStatus,
      final String updatedByUser, final String updatedDate, final int vehicleType_Cd) {
    // Writes every column except _id and VehicleType_Cd; Rate is stored as the text given.
    write("UPDATE VehicleType_Master SET VehicleType = ?, VehicleTypeMar = ?, Rate = ?, UpdatedStatus = ?, UpdatedByUser = ?,"
            + " UpdatedDate = ? WHERE VehicleType_Cd = ?",
        vehicleType, vehicleTypeMar, rate, updatedStatus, updatedByUser, updatedDate, vehicleType_Cd);
  }

  @Override
  public void insertVehicleMaster(final VehicleTypeMaster m) {
    write("INSERT OR REPLACE INTO VehicleType_Master (_id, VehicleType_Cd, VehicleType, VehicleTypeMar, Rate, UpdatedStatus, UpdatedByUser,"
            + " UpdatedDate) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getVehicleType_Cd(), m.getVehicleType(), m.getVehicleTypeMar(), m.getRate(), m.getUpdatedStatus(),
        m.getUpdatedByUser(), m.getUpdatedDate());
  }

  @Override
  public VehicleTypeMaster findVehicleTypeMasterByCd(final int vehicleType_Cd) {
    // Delegates to findVehicleMasterByCd.
    return findVehicleMasterByCd(vehicleType_Cd);
  }

  // ---- ProjectMaster ----

  @Override
  public List<ProjectMaster> findAllProjectMaster() {
    return list(PROJECT, "SELECT * FROM Project_Master");
  }

  @Override
  public ProjectMaster findProjectMasterByCd(final int projectCd) {
    return one(PROJECT, "SELECT * FROM Project_Master WHERE Project_Cd = ?", projectCd);
  }

  @Override
  public ProjectMaster getUpdateDateProjectMaster() {
    // Orders by UpdateDate, this table's date column, under the same text-order rule.
    return one(PROJECT, "SELECT * FROM Project_Master ORDER BY UpdateDate DESC LIMIT 1");
  }

  @Override
  public void insertProjectMaster(final ProjectMaster m) {
    write("INSERT OR REPLACE INTO Project_Master (_id, Project_Cd, ProjectName, ClientName, StartDate, EndDate, ActualCost, AssignCost,"
            + " Completed, UpdatedByUser, UpdateDate, Client_Cd, Manager_Cd, Department_Cd, Active, ClientCategory)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getProjectCd(), m.getProjectName(), m.getClientName(), m.getStartDate(), m.getEndDate(), m.getActualCost(),
        m.getAssignCost(), m.getCompleted(), m.getUpdatedByUser(), m.getUpdateDate(), m.getClientCd(), m.getManagerCd(),
        m.getDepartmentCd(), m.getActive(), m.getClientCategory());
  }

  @Override
  public Cursor getProjectMasterList() {
    return query("SELECT * FROM Project_Master");
  }

  @Override
  public LiveData<List<ProjectMaster>> getAllProjectMasters() {
    // Loads the whole table and reruns after each write to Project_Master.
    return live("Project_Master", PROJECT, "SELECT * FROM Project_Master");
  }

  @Override
  public void updateProjectMasterByClientCd(final String projectName, final String clientName, final String startDate,
      final String endDate, final String actualCost, final String assignCost, final String completed, final String updatedByUser,
      final String updateDate, final Integer clientCd, final Integer managerCd, final int departmentCd, final int active,
      final String clientCategory, final int projectCd) {
    // clientCd and managerCd are boxed Integers, so a null binds NULL. departmentCd and active are
    // ints and always bind a number.
    write("UPDATE Project_Master SET ProjectName = ?, ClientName = ?, StartDate = ?, EndDate = ?, ActualCost = ?, AssignCost = ?,"
            + " Completed = ?, UpdatedByUser = ?, UpdateDate = ?, Client_Cd = ?, Manager_Cd = ?, Department_Cd = ?, Active = ?,"
            + " ClientCategory = ? WHERE Project_Cd = ?",
        projectName, clientName, startDate, endDate, actualCost, assignCost, completed, updatedByUser, updateDate, clientCd, managerCd,
        departmentCd, active, clientCategory, projectCd);
  }

  // ---- Project_Assigning_Screen (task entries) and DailyExpenseDetails (vouchers) ----

  @Override
  public ProjectAssigningScreen findProjectAssigningScreenById(final int projectAssignId) {
    // Looks up by the local _id, while the next method looks up by Project_Assign_Cd.
    return one(PROJECT_ASSIGNING, "SELECT * FROM Project_Assigning_Screen WHERE _id = ?", projectAssignId);
  }

  @Override
  public ProjectAssigningScreen findProjectAssigningScreenByCd(final int projectAssignCd) {
    return one(PROJECT_ASSIGNING, "SELECT * FROM Project_Assigning_Screen WHERE Project_Assign_Cd = ?", projectAssignCd);
  }

  /** Task entries saved here but not yet sent to the server. */
  @Override
  public List<ProjectAssigningScreen> findProjectAssigningScreenRecordsForSync() {
    return list(PROJECT_ASSIGNING, "SELECT * FROM Project_Assigning_Screen WHERE UpdatedStatus = 'Y'");
  }

  @Override
  public void updateDailyExpenseDetailVoucherValidationById(final String vehicleRate, final String expAmount, final String voucherAmount,
      final String remark1, final String updatedByUser, final String updatedStatus, final String updatedDate, final int id) {
    // Changes the amounts and Remark1 and stamps the three update columns.
    // findDailyExpenseDetailRecordsForSync picks the row up only when updatedStatus is 'Y'.
    write("UPDATE DailyExpenseDetails SET VehicleRate = ?, ExpAmount = ?, VoucherAmount = ?, Remark1 = ?, UpdatedByUser = ?,"
            + " UpdatedStatus = ?, UpdatedDate = ? WHERE _id = ?",
        vehicleRate, expAmount, voucherAmount, remark1, updatedByUser, updatedStatus, updatedDate, id);
  }

  @Override
  public DailyExpenseDetails findDailyExpenseDetailByExpDetCd(final int expDetCd) {
    return one(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE ExpDet_Cd = ?", expDetCd);
  }

  @Override
  public DailyExpenseDetails findDailyExpenseDetailById(final int id) {
    return one(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE _id = ?", id);
  }

  @Override
  public DailyExpenseDetails getDailyExpenseDetailById(final int id) {
    // Delegates to findDailyExpenseDetailById.
    return findDailyExpenseDetailById(id);
  }

  /** Vouchers saved here but not yet sent to the server. */
  @Override
  public List<DailyExpenseDetails> findDailyExpenseDetailRecordsForSync() {
    return list(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE UpdatedStatus = 'Y'");
  }

  /** Vouchers with a photo still held as a local file ("Y"; "I" marks an uploaded one). */
  @Override
  public List<DailyExpenseDetails> findDailyExpenseDetailPhotoRecordsForSync() {
    return list(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE ImageFlag1 = 'Y' OR ImageFlag2 = 'Y'");
  }

  @Override
  public DailyExpenseDetails getUpdatedDateDailyExpenseDetailsByEmployeeCd(final int employeeCd) {
    // Picks the executive's latest voucher by UpdatedDate as text, or null when the executive has
    // none.
    return one(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE Executive_Cd = ? ORDER BY UpdatedDate DESC LIMIT 1", employeeCd);
  }

  @Override
  public DailyExpenseDetails getUpdatedDateDailyExpenseDetailsByManagerCd(final int managerCd, final String userName) {
    // Both filters must match, so only this manager's vouchers last updated under this user name
    // are considered.
    return one(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE Manager_Cd = ? AND UpdatedByUser = ? ORDER BY UpdatedDate DESC LIMIT 1",
        managerCd, userName);
  }

  @Override
  public void insertDailyExpenseDetails(final DailyExpenseDetails m) {
    // _id follows the insertUser rule. IsPrepaidCard is last in the list and takes its value from
    // getPrepaidCardFlag.
    write("INSERT OR REPLACE INTO DailyExpenseDetails (_id, ExpDet_Cd, ExpDate, Executive_Cd, Project_Cd, ExpCat_Cd, ExpAmount, Remark1,"
            + " Remark2, Remark3, DownloadTime, UpdatedStatus, UpdatedByUser, UpdatedDate, OfficeTask_Cd, InTime, OutTime, TaskName,"
            + " Start_Longitude, Start_Latitude, End_Longitude, End_Latitude, VoucherAmount, VehicleType_Cd, StartKM, EndKM, Image1,"
            + " ImageFlag1, Image2, ImageFlag2, Description, Approver1, Approver2, Approver3, VoucherStatus, VehicleRate, Client_Cd,"
            + " Manager_Cd, IsPrepaidCard) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
            + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getExpDetCd(), m.getExpDate(), m.getExecutiveCd(), m.getProjectCd(), m.getExpCatCd(), m.getExpAmount(),
        m.getRemark1(), m.getRemark2(), m.getRemark3(), m.getDownloadTime(), m.getUpdatedStatus(), m.getUpdatedByUser(),
        m.getUpdatedDate(), m.getOfficeTaskCd(), m.getInTime(), m.getOutTime(), m.getTaskName(), m.getStartLongitude(),
        m.getStartLatitude(), m.getEndLongitude(), m.getEndLatitude(), m.getVoucherAmount(), m.getVehicleTypeCd(), m.getStartKM(),
        m.getEndKM(), m.getImage1(), m.getImageFlag1(), m.getImage2(), m.getImageFlag2(), m.getDescription(), m.getApprover1(),
        m.getApprover2(), m.getApprover3(), m.getVoucherStatus(), m.getVehicleRate(), m.getClientCd(), m.getManagerCd(),
        m.getPrepaidCardFlag());
  }

  @Override
  public Cursor getExecutiveTaskEntryDateRecords(final int executiveCd, final String date) {
    // Always returns one row holding the count, which is 0 when nothing matches; it is read under
    // the alias Count.
    return query("SELECT COUNT(*) AS Count FROM Project_Assigning_Screen WHERE Resource_Cd = ? AND AssignDate = ?", executiveCd, date);
  }

  @Override
  public List<DailyExpenseDetails> getVoucherEntryRecordsByExecutiveCdAndGroupByDate(final int employeeCd) {
    // GROUP BY ExpDate without aggregates returns one voucher per date, and SQLite fills the bare
    // columns from an arbitrary row of each group. yyyy-MM-dd text sorts like dates, so the newest
    // date comes first.
    return list(EXPENSE, "SELECT * FROM DailyExpenseDetails WHERE Executive_Cd = ? GROUP BY ExpDate ORDER BY ExpDate DESC", employeeCd);
  }

  @Override
  public void updateDailyExpenseDetailVoucherStatusById(final int voucherStatus, final String remark1, final String updatedByUser,
      final String updatedStatus, final String updatedDate, final int id) {
    // Sets the paid state. AMOUNTS and PaidVoucher treat 1 as paid, and the report filters read a
    // NULL status as 0.
    write("UPDATE DailyExpenseDetails SET VoucherStatus = ?, Remark1 = ?, UpdatedByUser = ?, UpdatedStatus = ?, UpdatedDate = ?"
            + " WHERE _id = ?",
        voucherStatus, remark1, updatedByUser, updatedStatus, updatedDate, id);
  }

  @Override
  public void updateDailyExpenseDetailApproveManagerById(final String updatedStatus, final int approver1, final String updatedByUser,
      final String updatedDate, final int id) {
    // The first approval level writes only Approver1 and leaves Approver2 and Approver3 as they
    // are.
    write("UPDATE DailyExpenseDetails SET UpdatedStatus = ?, Approver1 = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE _id = ?",
        updatedStatus, approver1, updatedByUser, updatedDate, id);
  }

  @Override
  public void updateDailyExpenseDetailApproveAdminById(final String updatedStatus, final int approver2, final String updatedByUser,
      final String updatedDate, final int id) {
    // The second level writes only Approver2 and leaves the other two approver columns unchanged.
    write("UPDATE DailyExpenseDetails SET UpdatedStatus = ?, Approver2 = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE _id = ?",
        updatedStatus, approver2, updatedByUser, updatedDate, id);
  }

  @Override
  public void updateDailyExpenseDetailApproveDirectorById(final String updatedStatus, final int approver3, final String updatedByUser,
      final String updatedDate, final int id) {
    // The third level writes only Approver3, and it also sets UpdatedStatus, which decides whether
    // the sync query sends the row.
    write("UPDATE DailyExpenseDetails SET UpdatedStatus = ?, Approver3 = ?, UpdatedByUser = ?, UpdatedDate = ? WHERE _id = ?",
        updatedStatus, approver3, updatedByUser, updatedDate, id);
  }

  /** The columns set by the two full voucher updates, in their shared leading parameter order. */
  private static final String EXPENSE_SET = "ExpDate = ?, Executive_Cd = ?, Project_Cd = ?, ExpCat_Cd = ?, ExpAmount = ?, Remark1 = ?,"
      + " Remark2 = ?, Remark3 = ?, DownloadTime = ?, UpdatedStatus = ?, UpdatedByUser = ?, UpdatedDate = ?, OfficeTask_Cd = ?,"
      + " InTime = ?, OutTime = ?, TaskName = ?, Start_Longitude = ?, Start_Latitude = ?, End_Longitude = ?, End_Latitude = ?,"
      + " VoucherAmount = ?, VehicleType_Cd = ?, StartKM = ?, EndKM = ?, Image1 = ?, ImageFlag1 = ?, Image2 = ?, ImageFlag2 = ?,"
      + " Description = ?, Approver1 = ?, Approver2 = ?, Approver3 = ?, VoucherStatus = ?, VehicleRate = ?";

  @Override
  public void updateDailyExpenseDetailsByCd(final String expDate, final int executiveCd, final int projectCd, final int expCatCd,
      final String expAmount, final String remark1, final String remark2, final String remark3, final String downloadTime,
      final String updatedStatus, final String updatedByUser, final String updatedDate, final int officeTaskCd, final String inTime,
      final String outTime, final String taskName, final String startLongitude, final String startLatitude, final String endLongitude,
      final String endLatitude, final String voucherAmount, final int vehicleTypeCd, final String startKM, final String endKM,
      final String image1, final String imageFlag1, final String image2, final String imageFlag2, final String description,
      final int approver1, final int approver2, final int approver3, final int voucherStatus, final String vehicleRate,
      final int clientCd, final int managerCd, final int prepaidCardFlag, final int expDetCd) {
    // Matches on ExpDet_Cd and sets Client_Cd, Manager_Cd and IsPrepaidCard after the EXPENSE_SET
    // columns. The arguments must follow that combined order.
    write("UPDATE DailyExpenseDetails SET " + EXPENSE_SET + ", Client_Cd = ?, Manager_Cd = ?, IsPrepaidCard = ? WHERE ExpDet_Cd = ?",
        expDate, executiveCd, projectCd, expCatCd, expAmount, remark1, remark2, remark3, downloadTime, updatedStatus, updatedByUser,
        updatedDate, officeTaskCd, inTime, outTime, taskName, startLongitude, startLatitude, endLongitude, endLatitude, voucherAmount,
        vehicleTypeCd, startKM, endKM, image1, imageFlag1, image2, imageFlag2, description, approver1, approver2, approver3,
        voucherStatus, vehicleRate, clientCd, managerCd, prepaidCardFlag, expDetCd);
  }

  @Override
  public void updateDailyExpenseDetailById(final String expDate, final int executiveCd, final int projectCd, final int expCatCd,
      final String expAmount, final String remark1, final String remark2, final String remark3, final String downloadTime,
      final String updatedStatus, final String updatedByUser, final String updatedDate, final int officeTaskCd, final String inTime,
      final String outTime, final String taskName, final String startLongitude, final String startLatitude, final String endLongitude,
      final String endLatitude, final String voucherAmount, final int vehicleTypeCd, final String startKM, final String endKM,
      final String image1, final String imageFlag1, final String image2, final String imageFlag2, final String description,
      final int approver1, final int approver2, final int approver3, final int voucherStatus, final String vehicleRate,
      final int expDetCd, final int prepaidCardFlag, final int clientCd, final int managerCd, final int id) {
    // Matches on the local _id and also rewrites ExpDet_Cd. The trailing order differs from the
    // ExpDet_Cd variant: ExpDet_Cd, IsPrepaidCard, Client_Cd, Manager_Cd, then _id in the WHERE.
    write("UPDATE DailyExpenseDetails SET " + EXPENSE_SET + ", ExpDet_Cd = ?, IsPrepaidCard = ?, Client_Cd = ?, Manager_Cd = ?"
            + " WHERE _id = ?",
        expDate, executiveCd, projectCd, expCatCd, expAmount, remark1, remark2, remark3, downloadTime, updatedStatus, updatedByUser,
        updatedDate, officeTaskCd, inTime, outTime, taskName, startLongitude, startLatitude, endLongitude, endLatitude, voucherAmount,
        vehicleTypeCd, startKM, endKM, image1, imageFlag1, image2, imageFlag2, description, approver1, approver2, approver3,
        voucherStatus, vehicleRate, expDetCd, prepaidCardFlag, clientCd, managerCd, id);
  }

  @Override
  public void insertProjectAssigningScreen(final ProjectAssigningScreen m) {
    // _id follows the insertUser rule. Hours is stored as the text given, in the H.M form that
    // SUMS reads.
    write("INSERT OR REPLACE INTO Project_Assigning_Screen (_id, Project_Assign_Cd, Hours, AssignDate, DailyWatch, UpdatedByUser,"
            + " UpdatedStatus, UpdatedDate, Project_Cd, ProjectName, Resource_Cd, ResourceName, Department_Cd, PerDayExpense, Remark,"
            + " OfficeTask_Cd, Client_Cd, Manager_Cd, Longitude, Latitude)"
            + " VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        m.getId(), m.getProjectAssignCd(), m.getHours(), m.getAssignDate(), m.getDailyWatch(), m.getUpdatedByUser(),
        m.getUpdatedStatus(), m.getUpdatedDate(), m.getProjectCd(), m.getProjectName(), m.getResourceCd(), m.getResourceName(),
        m.getDepartmentCd(), m.getPerDayExpense(), m.getRemark(), m.getOfficeTaskCd(), m.getClientCd(), m.getManagerCd(),
        m.getLongitude(), m.getLatitude());
  }

  /** The columns set by the two task-entry updates, in their shared parameter order. */
  private static final String TASK_SET = "Hours = ?, AssignDate = ?, DailyWatch = ?, UpdatedByUser = ?, UpdatedStatus = ?,"
      + " UpdatedDate = ?, Project_Cd = ?, ProjectName = ?, Resource_Cd = ?, ResourceName = ?, Department_Cd = ?, PerDayExpense = ?,"
      + " Remark = ?, OfficeTask_Cd = ?, Client_Cd = ?, Manager_Cd = ?, Longitude = ?, Latitude = ?";

  @Override
  public void updateProjectAssigningScreenById(final String hours, final String assignDate, final String dailyWatch,
      final String updatedByUser, final String updatedStatus, final String updatedDate, final int projectCd, final String projectName,
      final int resourceCd, final String resourceName, final int departmentCd, final String perDayExpense, final String remark,
      final int officeTaskCd, final int clientCd, final int managerCd, final String longitude, final String latitude,
      final int projectAssignCd, final int id) {
    // Matches on the local _id and also rewrites Project_Assign_Cd, which the next method uses as
    // its key instead.
    write("UPDATE Project_Assigning_Screen SET " + TASK_SET + ", Project_Assign_Cd = ? WHERE _id = ?",
        hours, assignDate, dailyWatch, updatedByUser, updatedStatus, updatedDate, projectCd, projectName, resourceCd, resourceName,
        departmentCd, perDayExpense, remark, officeTaskCd, clientCd, managerCd, longitude, latitude, projectAssignCd, id);
  }

  @Override
  public void updateProjectAssigningScreenByClientCd(final String hours, final String assignDate, final String dailyWatch,
      final String updatedByUser, final String updatedStatus, final String updatedDate, final int projectCd, final String projectName,
      final int resourceCd, final String resourceName, final int departmentCd, final String perDayExpense, final String remark,
      final int officeTaskCd, final int clientCd, final int managerCd, final String longitude, final String latitude,
      final int projectAssignCd) {
    // Keyed on Project_Assign_Cd, so every row with that code receives the same values.
    write("UPDATE Project_Assigning_Screen SET " + TASK_SET + " WHERE Project_Assign_Cd = ?",
        hours, assignDate, dailyWatch, updatedByUser, updatedStatus, updatedDate, projectCd, projectName, resourceCd, resourceName,
        departmentCd, perDayExpense, remark, officeTaskCd, clientCd, managerCd, longitude, latitude, projectAssignCd);
  }

  @Override
  public ProjectAssigningScreen getUpdateDateProjectAssigning_ScreenByEmployeeCd(final int employeeCd) {
    // Returns the employee's most recently updated entry by UpdatedDate as text, or null when the
    // employee has none.
    return one(PROJECT_ASSIGNING, "SELECT * FROM Project_Assigning_Screen WHERE Resource_Cd = ? ORDER BY UpdatedDate DESC LIMIT 1",
        employeeCd);
  }

  @Override
  public Cursor getProjectAssignScreenTableDataCount(final int employeeCd) {
    // Always returns one row; the count is read under the alias Count.
    return query("SELECT COUNT(*) AS Count FROM Project_Assigning_Screen WHERE Resource_Cd = ?", employeeCd);
  }

  @Override
  public String getExecTaskCountByCd(final int employeeCd) {
    // Returns the count as text, for example "3". COUNT(*) always yields one row, so the result is
    // never null.
    return one(c -> c.getString(0), "SELECT COUNT(*) FROM Project_Assigning_Screen WHERE Resource_Cd = ?", employeeCd);
  }

  @Override
  public Cursor getTaskEntryListByDateAndEmployeeCdList(final String assignDate, final int employeeCd) {
    // Returns every matching entry with its joined names, and text columns are non-null through
    // TASK_COLS.
    return query("SELECT " + TASK_COLS + TASK_FROM + " WHERE p.AssignDate = ? AND p.Resource_Cd = ?", assignDate, employeeCd);
  }

  @Override
  public Cursor getTaskEntryByDateAndEmployeeCdAndClientCdList(final String assignDate, final int employeeCd, final int clientCd) {
    return query("SELECT " + TASK_COLS + TASK_FROM + " WHERE p.AssignDate = ? AND p.Resource_Cd = ? AND p.Client_Cd = ?",
        assignDate, employeeCd, clientCd);
  }

  @Override
  public Cursor getTaskEntryByDateAndEmployeeCdAndClientCdAndProjectCdList(final String assignDate, final int employeeCd,
      final int clientCd, final int projectCd) {
    return query("SELECT " + TASK_COLS + TASK_FROM
            + " WHERE p.AssignDate = ? AND p.Resource_Cd = ? AND p.Client_Cd = ? AND p.Project_Cd = ?",
        assignDate, employeeCd, clientCd, projectCd);
  }

  @Override
  public Cursor getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList(final String assignDate, final int employeeCd) {
    // Example: entries "2.30" and "1.15" for one client give SumHours 180 and SumMinutes 45, which
    // is 225 minutes. The plain TASK_COLS values come from one arbitrary entry of each client
    // group.
    return query("SELECT " + SUMS + ", " + TASK_COLS + TASK_FROM + " WHERE p.AssignDate = ? AND p.Resource_Cd = ? GROUP BY p.Client_Cd",
        assignDate, employeeCd);
  }

  @Override
  public Cursor getTaskEntryByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList(final String assignDate, final int employeeCd,
      final int clientCd) {
    // Gives the same sums per project within one client. The project and task text comes from one
    // entry of each project group.
    return query("SELECT " + SUMS + ", " + TASK_COLS + TASK_FROM
            + " WHERE p.AssignDate = ? AND p.Resource_Cd = ? AND p.Client_Cd = ? GROUP BY p.Project_Cd",
        assignDate, employeeCd, clientCd);
  }

  @Override
  public Cursor getProfileDetailsByEmpCd(final int empCd) {
    // Returns one employee's profile, with MobileNo an alias of Mobile_No_1 beside Mobile_No_1
    // itself. Active reads 0 when NULL, and Exec_Desg_Name is non-null even without a designation
    // row.
    return query("SELECT e._id, e.Employee_Cd, IFNULL(e.Active, 0) AS Active, "
            + text("e.Mobile_No_1 AS MobileNo", "e.EmployeeName", "e.DepartmentName", "e.Profile_Photo", "e.Mobile_No_1", "e.Mobile_No_2",
                "e.Email", "e.BirthDate", "e.UpdatedByUser", "d.Exec_Desg_Name")
            + " FROM Employee_Master e LEFT JOIN Executive_Designation_Master d ON d.Exe_des_Cd = e.Designation_Cd"
            + " WHERE e.Employee_Cd = ?",
        empCd);
  }

  @Override
  public void insertDailyExpenseDetail(final DailyExpenseDetails dailyExpenseDetails) {
    // Delegates to insertDailyExpenseDetails.
    insertDailyExpenseDetails(dailyExpenseDetails);
  }

  @Override
  public Cursor getVoucherEntryListByEmployeeCd(final int employeeCd) {
    // Sorts newest date first, then highest _id first within a date.
    return query(VOUCHER_COLS + " WHERE x.Executive_Cd = ? ORDER BY x.ExpDate DESC, x._id DESC", employeeCd);
  }

  @Override
  public Cursor getVoucherEntryListByEmployeeCdAndVoucherStatus(final int employeeCd, final int voucherStatus) {
    // IFNULL lets a filter of 0 also match vouchers whose status was never set.
    return query(VOUCHER_COLS + " WHERE x.Executive_Cd = ? AND IFNULL(x.VoucherStatus, 0) = ? ORDER BY x.ExpDate DESC, x._id DESC",
        employeeCd, voucherStatus);
  }

  @Override
  public Cursor getVoucherEntryListByFromToDate(final String fromDate, final String toDate) {
    // BETWEEN includes both ends and compares text, so yyyy-MM-dd bounds cover whole days. A from
    // date later than the to date matches nothing.
    return query(VOUCHER_COLS + " WHERE x.ExpDate BETWEEN ? AND ? ORDER BY x.ExpDate DESC, x._id DESC", fromDate, toDate);
  }

  @Override
  public Cursor getvoucherEntryListByDateAndEmployeeCdList(final String expDate, final int employeeCd) {
    // Returns every voucher of one executive on one date, in no set order.
    return query(VOUCHER_COLS + " WHERE x.ExpDate = ? AND x.Executive_Cd = ?", expDate, employeeCd);
  }

  @Override
  public Cursor checkVoucherEntryByExecutiveAndDateAndExpenseCategory(final String expDate, final int executiveCd, final int expCatCd) {
    // Returns all raw columns of matching vouchers; an empty cursor means no voucher of that
    // category exists for the executive and date.
    return query("SELECT * FROM DailyExpenseDetails WHERE ExpDate = ? AND Executive_Cd = ? AND ExpCat_Cd = ?",
        expDate, executiveCd, expCatCd);
  }

  @Override
  public Cursor getVoucherSummaryByResourceCd(final int employeeCd, final String strFromDate, final String strToDate) {
    // Returns one row for the employee over the range, or none when there are no vouchers. AMOUNTS
    // splits the total into paid and unpaid.
    return query("SELECT x.Executive_Cd, e.Designation_Cd, "
            + text("e.EmployeeName", "e.Mobile_No_1", "d.Exec_Desg_Name", "e.DepartmentName", "e.Profile_Photo") + ", " + AMOUNTS
            + VOUCHER_FROM + " WHERE x.Executive_Cd = ? AND x.ExpDate BETWEEN ? AND ? GROUP BY x.Executive_Cd",
        employeeCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getTaskEntryOrNotByResourceCd(final int employeeCd, final String assignDate) {
    // Selects only _id, so the caller can test whether any entry exists from getCount.
    return query("SELECT _id FROM Project_Assigning_Screen WHERE Resource_Cd = ? AND AssignDate = ?", employeeCd, assignDate);
  }

  @Override
  public int deleteVouchers_Del(final int expDetCd) {
    // Deletes by ExpDet_Cd and returns the number of rows deleted.
    return write("DELETE FROM DailyExpenseDetails WHERE ExpDet_Cd = ?", expDetCd);
  }

  @Override
  public int updateVoucherImage1ById(final int id, final String image1) {
    // Sets only the Image1 path and leaves ImageFlag1 as it was; Image2 below works the same way.
    return write("UPDATE DailyExpenseDetails SET Image1 = ? WHERE _id = ?", image1, id);
  }

  @Override
  public int updateVoucherImage2ById(final int id, final String image2) {
    return write("UPDATE DailyExpenseDetails SET Image2 = ? WHERE _id = ?", image2, id);
  }

  // ---- task reports (sums in minutes, see SUMS) ----

  @Override
  public Cursor getTaskEntryRecordsByResourceCdAndGroupByDate(final int employeeCd, final String strFromDate, final String strToDate) {
    // Returns one row per date, newest first, with that day's sums. The employee columns repeat on
    // every row, and the plain p._id comes from one entry of each date.
    return query("SELECT p._id, p.Project_Assign_Cd, p.Resource_Cd, e.Designation_Cd, "
            + text("p.AssignDate", "e.Profile_Photo", "d.Exec_Desg_Name", "e.Mobile_No_1 AS MobileNo", "e.EmployeeName",
                "e.DepartmentName") + ", " + SUMS + TASK_FROM
            + " WHERE p.Resource_Cd = ? AND p.AssignDate BETWEEN ? AND ? GROUP BY p.AssignDate ORDER BY p.AssignDate DESC",
        employeeCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getTaskEntryRecordsByDepartmentCdAndGroupByDate(final String assignDate, final Integer departmentCd) {
    // Returns one row per employee of the department on that date. Department_Cd is the one stored
    // on the entry, not the employee's own.
    return query("SELECT p._id, p.Department_Cd, p.Resource_Cd, " + text("p.AssignDate", "e.EmployeeName") + ", " + SUMS + TASK_FROM
            + " WHERE p.AssignDate = ? AND p.Department_Cd = ? GROUP BY p.Resource_Cd",
        assignDate, departmentCd);
  }

  @Override
  public Cursor getTaskEntrySummaryByResourceCd(final int employeeCd, final String strFromDate, final String strToDate) {
    // Days counts distinct dates, so two entries on the same day count once. Example: entries on
    // the 3rd, the 3rd and the 5th give Days 2.
    return query("SELECT p.Resource_Cd, e.Designation_Cd, "
            + text("e.EmployeeName", "e.Mobile_No_1", "d.Exec_Desg_Name", "e.DepartmentName", "e.Profile_Photo")
            + ", COUNT(DISTINCT p.AssignDate) AS Days, " + SUMS + TASK_FROM
            + " WHERE p.Resource_Cd = ? AND p.AssignDate BETWEEN ? AND ? GROUP BY p.Resource_Cd",
        employeeCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getTaskEntrySummaryByEmployeeCdAndGroupByDepartmentCd(final String strFromDate, final String strToDate,
      final Integer deptCd) {
    // Reads only the task table, with no joins. A date appears only if the department has an entry
    // on it.
    return query("SELECT p._id, p.Department_Cd, " + text("p.AssignDate") + ", " + SUMS + " FROM Project_Assigning_Screen p"
            + " WHERE p.AssignDate BETWEEN ? AND ? AND p.Department_Cd = ? GROUP BY p.AssignDate ORDER BY p.AssignDate DESC",
        strFromDate, strToDate, deptCd);
  }

  @Override
  public Cursor getTaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(final int employeeCd, final int clientCd,
      final String strFromDate, final String strToDate) {
    // Grouped by date only, so the project, remark and task columns come from one arbitrary entry
    // of each day, while the sums cover every entry of that day.
    return query("SELECT p._id, p.Project_Assign_Cd, p.Resource_Cd, p.Project_Cd, p.Client_Cd, p.Manager_Cd, "
            + text("p.AssignDate", "p.ProjectName", "c.ClientName", "c.ClientCategory", "p.Remark", "o.Task_Name",
                "m.EmployeeName AS ManagerName") + ", " + SUMS + TASK_FROM
            + " WHERE p.Resource_Cd = ? AND p.Client_Cd = ? AND p.AssignDate BETWEEN ? AND ? GROUP BY p.AssignDate"
            + " ORDER BY p.AssignDate DESC",
        employeeCd, clientCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getTaskEntrySummaryByEmployeeCdAndGroupByClientCd(final int employeeCd, final String strFromDate,
      final String strToDate) {
    // DaysCnt counts distinct dates per client. Entries with a NULL Client_Cd form one group of
    // their own.
    return query("SELECT p.Resource_Cd, p.Client_Cd, "
            + text("c.ClientName", "c.ElectionName", "c.ShortCode", "c.ClientCategory", "c.MobileNo", "c.Party")
            + ", COUNT(DISTINCT p.AssignDate) AS DaysCnt, " + SUMS + TASK_FROM
            + " WHERE p.Resource_Cd = ? AND p.AssignDate BETWEEN ? AND ? GROUP BY p.Client_Cd",
        employeeCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getTaskReportSummaryByClientCdList(final String fromDate, final String toDate) {
    // EmpCount counts distinct employees per client, and p._id comes from one entry of the group.
    return query("SELECT p._id, p.Client_Cd, " + text("c.ClientName") + ", COUNT(DISTINCT p.Resource_Cd) AS EmpCount, " + SUMS
            + TASK_FROM + " WHERE p.AssignDate BETWEEN ? AND ? GROUP BY p.Client_Cd",
        fromDate, toDate);
  }

  @Override
  public Cursor getTaskReportSummaryDateListByClientCdAndFromToDate(final int clientCd, final String fromDate, final String toDate) {
    // Returns per-date rows for one client, newest first, each with its distinct employee count
    // and sums.
    return query("SELECT p._id, p.Client_Cd, " + text("p.AssignDate") + ", COUNT(DISTINCT p.Resource_Cd) AS EmpCount, " + SUMS
            + " FROM Project_Assigning_Screen p WHERE p.Client_Cd = ? AND p.AssignDate BETWEEN ? AND ? GROUP BY p.AssignDate"
            + " ORDER BY p.AssignDate DESC",
        clientCd, fromDate, toDate);
  }

  @Override
  public Cursor getTaskReportProjectListByClientCdEmpCdAndAssignDate(final int clientCd, final int employeeCd, final String assignDate) {
    // Returns per-project sums for one client, employee and date.
    return query("SELECT p._id, p.Client_Cd, p.Resource_Cd, p.Project_Cd, " + text("p.AssignDate", "p.ProjectName") + ", " + SUMS
            + " FROM Project_Assigning_Screen p WHERE p.Client_Cd = ? AND p.Resource_Cd = ? AND p.AssignDate = ? GROUP BY p.Project_Cd",
        clientCd, employeeCd, assignDate);
  }

  @Override
  public Cursor getTaskStatusReportDateListByFromToDate(final String fromDate, final String toDate) {
    // Lists each date with at least one entry once, newest first.
    return query("SELECT DISTINCT AssignDate FROM Project_Assigning_Screen WHERE AssignDate BETWEEN ? AND ? ORDER BY AssignDate DESC",
        fromDate, toDate);
  }

  /** The active employees with no task entry on the date. */
  @Override
  public Cursor getTaskStatusReportEmpListByAssignDate(final String assignDate) {
    // The IS NOT NULL filter matters: one NULL in a NOT IN list makes the test unknown for every
    // employee, and the query would then return nothing.
    return query("SELECT e.Employee_Cd, " + text("e.DepartmentName", "e.EmployeeName", "e.Mobile_No_1") + " FROM Employee_Master e"
            + " WHERE e.Active = 1 AND e.Employee_Cd NOT IN"
            + " (SELECT Resource_Cd FROM Project_Assigning_Screen WHERE AssignDate = ? AND Resource_Cd IS NOT NULL)",
        assignDate);
  }

  @Override
  public Cursor getTaskReportEmpListByClientCdAndAssignDate(final int clientCd, final String assignDate) {
    // Returns one row per employee who worked for the client on that date, with their sums.
    return query("SELECT p._id, p.Client_Cd, p.Resource_Cd, " + text("p.AssignDate", "e.EmployeeName") + ", " + SUMS + TASK_FROM
            + " WHERE p.Client_Cd = ? AND p.AssignDate = ? GROUP BY p.Resource_Cd",
        clientCd, assignDate);
  }

  /** Always one row, with zero sums when nothing is entered for the date. */
  @Override
  public Cursor getTaskEntryTotalHoursByDateAndEmployeeCd(final String assignDate, final int employeeCd) {
    // MAX() wraps the plain columns so the query stays aggregate-only and returns a single row;
    // AssignDate and Resource_Cd come back NULL when nothing matches. Example: an entry "3" has no
    // dot, so it counts as SumHours 180 and SumMinutes 0.
    return query("SELECT IFNULL(MAX(p._id), 0) AS _id, IFNULL(MAX(p.Project_Assign_Cd), 0) AS Project_Assign_Cd, " + SUMS
            + ", MAX(p.AssignDate) AS AssignDate, MAX(p.Resource_Cd) AS Resource_Cd FROM Project_Assigning_Screen p"
            + " WHERE p.AssignDate = ? AND p.Resource_Cd = ?",
        assignDate, employeeCd);
  }

  @Override
  public Cursor getTaskEntrySummaryByDepartmentCd(final String strFromDate, final String strToDate) {
    // Joins Department_Master on the entry's own Department_Cd. A code with no department row
    // still gets a row of sums, with a blank name.
    return query("SELECT p.Department_Cd, " + text("dm.DepartmentName") + ", COUNT(DISTINCT p.Resource_Cd) AS EmpCount,"
            + " COUNT(DISTINCT p.AssignDate) AS Days, " + SUMS + " FROM Project_Assigning_Screen p"
            + " LEFT JOIN Department_Master dm ON dm.Department_Cd = p.Department_Cd"
            + " WHERE p.AssignDate BETWEEN ? AND ? GROUP BY p.Department_Cd",
        strFromDate, strToDate);
  }

  // ---- voucher reports ----

  @Override
  public Cursor getVoucherReportsSummaryByExecutivieCdWise(final String strFromDate, final String strToDate) {
    // Returns per-executive totals for the range; only ExpAmount is summed, with no paid split.
    return query("SELECT x.Executive_Cd, " + text("e.EmployeeName") + ", IFNULL(SUM(x.ExpAmount), 0) AS ExpAmount" + VOUCHER_FROM
            + " WHERE x.ExpDate BETWEEN ? AND ? GROUP BY x.Executive_Cd",
        strFromDate, strToDate);
  }

  @Override
  public Cursor getVoucherReportListByDateAndEmpCd(final int employeeCd, final String date) {
    // Returns full voucher rows for one executive and day, in no set order.
    return query(VOUCHER_COLS + " WHERE x.Executive_Cd = ? AND x.ExpDate = ?", employeeCd, date);
  }

  @Override
  public Cursor getVoucherReportListByDateEmpName(final String date) {
    // Returns one row per executive on the date, with their day total and profile photo.
    return query("SELECT x.Executive_Cd, " + text("x.ExpDate", "e.EmployeeName", "e.Profile_Photo")
            + ", IFNULL(SUM(x.ExpAmount), 0) AS ExpAmount" + VOUCHER_FROM + " WHERE x.ExpDate = ? GROUP BY x.Executive_Cd",
        date);
  }

  @Override
  public Cursor getVoucherEntryListByStatusFromToDate(final String fromDate, final String toDate, final int voucherStatus) {
    // Example: a voucherStatus of 0 returns unpaid vouchers, including those never given a status,
    // and 1 returns the paid ones.
    return query(VOUCHER_COLS + " WHERE x.ExpDate BETWEEN ? AND ? AND IFNULL(x.VoucherStatus, 0) = ? ORDER BY x.ExpDate DESC, x._id DESC",
        fromDate, toDate, voucherStatus);
  }

  @Override
  public Cursor getVoucherReportSummaryByExpDateAndExecutiveCd(final String expDate, final int executiveCd) {
    // Returns the detail rows of one executive's day, with text columns non-null and a NULL status
    // read as 0.
    return query("SELECT " + text("pm.ProjectName", "e.DepartmentName", "ec.ExpCatName", "x.ExpAmount", "x.Description", "x.Remark1",
            "x.Remark2", "x.Remark3") + ", IFNULL(x.VoucherStatus, 0) AS VoucherStatus" + VOUCHER_FROM
            + " WHERE x.ExpDate = ? AND x.Executive_Cd = ?",
        expDate, executiveCd);
  }

  @Override
  public Cursor getVoucherReportDeptWiseByStartDateEndDate(final String strFromDate, final String strToDate) {
    // Groups by the executive's department from Employee_Master. Vouchers whose executive has no
    // employee row collect in one NULL-department group, and EmpCount counts distinct executives.
    return query("SELECT MIN(x._id) AS _id, COUNT(DISTINCT x.Executive_Cd) AS EmpCount, e.Department_Cd, " + AMOUNT + ", "
            + text("e.DepartmentName") + VOUCHER_FROM + " WHERE x.ExpDate BETWEEN ? AND ? GROUP BY e.Department_Cd",
        strFromDate, strToDate);
  }

  /** Per date: the total, whether all of that date's vouchers are paid (1) or not (0). */
  @Override
  public Cursor getVoucherReportsByExecutivieCdWiseGroupByDates(final String strFromDate, final String strToDate, final int executiveCd) {
    // Example: statuses 1, NULL and 1 read as 1, 0 and 1, so MIN gives 0.
    return query("SELECT x.Executive_Cd, " + text("x.ExpDate") + ", IFNULL(SUM(x.ExpAmount), 0) AS ExpAmount,"
            + " MIN(IFNULL(x.VoucherStatus, 0)) AS VoucherStatus FROM DailyExpenseDetails x"
            + " WHERE x.ExpDate BETWEEN ? AND ? AND x.Executive_Cd = ? GROUP BY x.ExpDate ORDER BY x.ExpDate DESC",
        strFromDate, strToDate, executiveCd);
  }

  @Override
  public Cursor getVoucherReportListByFromToDate(final String fromDate, final String toDate) {
    // PaidVoucher counts status 1 only, because COUNT skips the NULL that the CASE yields
    // otherwise. TotalVoucher counts every voucher of the day.
    return query("SELECT " + text("x.ExpDate") + ", IFNULL(SUM(x.ExpAmount), 0) AS ExpAmount,"
            + " COUNT(CASE WHEN x.VoucherStatus = 1 THEN 1 END) AS PaidVoucher, COUNT(*) AS TotalVoucher FROM DailyExpenseDetails x"
            + " WHERE x.ExpDate BETWEEN ? AND ? GROUP BY x.ExpDate ORDER BY x.ExpDate DESC",
        fromDate, toDate);
  }

  @Override
  public Cursor getVoucherSummaryByEmployeeCdAndGroupByClientCd(final int employeeCd, final String strFromDate, final String strToDate) {
    // Returns per-client totals for one executive, split into paid and unpaid by AMOUNTS. Vouchers
    // with a NULL Client_Cd form one group.
    return query("SELECT x.Executive_Cd, x.Client_Cd, " + text("c.ClientName", "c.ShortCode", "c.ElectionName", "c.MobileNo", "c.Party")
            + ", " + AMOUNTS + VOUCHER_FROM + " WHERE x.Executive_Cd = ? AND x.ExpDate BETWEEN ? AND ? GROUP BY x.Client_Cd",
        employeeCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getVoucherSummaryByEmployeeCdAndClientCd(final int employeeCd, final int clientCd, final String strFromDate,
      final String strToDate) {
    // Returns full voucher rows for one executive and client, newest date first.
    return query(VOUCHER_COLS + " WHERE x.Executive_Cd = ? AND x.Client_Cd = ? AND x.ExpDate BETWEEN ? AND ?"
            + " ORDER BY x.ExpDate DESC, x._id DESC",
        employeeCd, clientCd, strFromDate, strToDate);
  }

  @Override
  public Cursor getDepartmentwiseVoucherReportEmpListByStartDateEndDate(final String expDate, final int departmentCd) {
    // Filters on the executive's department, so a voucher is included only when its executive's
    // Employee_Master row has that Department_Cd.
    return query("SELECT MIN(x._id) AS _id, " + AMOUNT + ", e.Department_Cd, x.Executive_Cd, " + text("e.EmployeeName") + VOUCHER_FROM
            + " WHERE x.ExpDate = ? AND e.Department_Cd = ? GROUP BY x.Executive_Cd",
        expDate, departmentCd);
  }

  @Override
  public Cursor getClientwiseVoucherReportByStartDateEndDate(final String strFromDate, final String strToDate) {
    // Returns, per client, the count of distinct executives and the total over the range.
    return query("SELECT MIN(x._id) AS _id, COUNT(DISTINCT x.Executive_Cd) AS EmpCount, " + text("c.ClientName") + ", " + AMOUNT
            + ", x.Client_Cd" + VOUCHER_FROM + " WHERE x.ExpDate BETWEEN ? AND ? GROUP BY x.Client_Cd",
        strFromDate, strToDate);
  }

  @Override
  public Cursor getClientwiseVoucherReportDateByStartDateEndDate(final String strFromDate, final String strToDate, final int clientCd) {
    // Returns per-date rows for one client, newest first, each with its executive count and total.
    return query("SELECT MIN(x._id) AS _id, COUNT(DISTINCT x.Executive_Cd) AS EmpCount, x.Client_Cd, " + AMOUNT + ", "
            + text("c.ClientName", "x.ExpDate") + VOUCHER_FROM
            + " WHERE x.ExpDate BETWEEN ? AND ? AND x.Client_Cd = ? GROUP BY x.ExpDate ORDER BY x.ExpDate DESC",
        strFromDate, strToDate, clientCd);
  }

  @Override
  public Cursor getVoucherReportByStartDateEndDateAndEmpDeptWise(final String strFromDate, final String strToDate,
      final int departmentCd) {
    // Has the same per-date shape as the client variant, but filters on the executive's
    // department.
    return query("SELECT MIN(x._id) AS _id, COUNT(DISTINCT x.Executive_Cd) AS EmpCount, e.Department_Cd, " + AMOUNT + ", "
            + text("e.DepartmentName", "x.ExpDate") + VOUCHER_FROM
            + " WHERE x.ExpDate BETWEEN ? AND ? AND e.Department_Cd = ? GROUP BY x.ExpDate ORDER BY x.ExpDate DESC",
        strFromDate, strToDate, departmentCd);
  }

  @Override
  public Cursor getClientwiseVoucherReportEmpByAssignDateAndClientCd(final int clientCd, final String expDate) {
    // Returns one row per executive with vouchers for the client on that date, with their total.
    return query("SELECT MIN(x._id) AS _id, " + text("x.ExpDate", "e.EmployeeName") + ", x.Executive_Cd, " + AMOUNT + ", x.Client_Cd"
            + VOUCHER_FROM + " WHERE x.Client_Cd = ? AND x.ExpDate = ? GROUP BY x.Executive_Cd",
        clientCd, expDate);
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
