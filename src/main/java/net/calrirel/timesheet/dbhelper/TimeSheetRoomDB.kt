/*
 * Defines the app's Room database over seventeen entity tables at schema version 10, exposes two
 * DAOs, and hands out one shared instance through getDatabase. The companion holds nine Migration
 * objects, each raising the schema by one version with raw SQL. Room chains them by version, so a
 * device on version 3 runs 3→4, 4→5 and so on up to 9→10, in that order. Several steps delete
 * every row of a table right after altering it, so that table is empty after the upgrade. The
 * single instance is built lazily with double-checked locking on a volatile field.
 */
package net.calrirel.timesheet.dbhelper

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.ClientMasterDao
import net.calrirel.timesheet.dao.TimeSheetDao
import net.calrirel.timesheet.model.AllTableDateTime
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ElectionMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExecutiveDesignationMaster
import net.calrirel.timesheet.model.ExecutiveMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.TaskAssignStatusMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.UserRightsMaster
import net.calrirel.timesheet.model.VehicleTypeMaster

/**
 * The version here must equal the highest target of the registered migrations; no destructive
 * fallback is set on the builder, so raising it without a matching Migration makes Room throw when
 * the database is opened. exportSchema = false means no schema JSON file is written at build time.
 */
@Database(entities = [
    User::class, ClientMaster::class, EmployeeMaster::class,
    ProjectMaster::class, DepartmentMaster::class,
    DailyExpenseDetails::class, ElectionMaster::class,
    ExecutiveDesignationMaster::class, ExecutiveMaster::class,
    ExpenseCategoryMaster::class, OfficeTaskMaster::class,
    ProjectAssigningScreen::class, VehicleTypeMaster::class,
    UserRightsMaster::class, AllTableDateTime::class,
    RequirementTypeMaster::class, TaskAssignStatusMaster::class
], version = 10, exportSchema = false)
abstract class TimeSheetRoomDB : RoomDatabase() {


    /**
     * Room generates the implementations of these abstract DAO getters, and each DAO works on this
     * one database.
     */
    abstract fun timeSheetDao(): TimeSheetDao

    abstract fun clientMasterDao(): ClientMasterDao

    companion object {
        @Volatile
        private var INSTANCE: TimeSheetRoomDB? = null

        //From version 1 to version 2
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a default when it adds a NOT NULL column, and DEFAULT 0 gives
                // every existing user row a value; the three TEXT columns below are nullable, so
                // old rows hold NULL.
                database.execSQL("ALTER TABLE 'Users' ADD COLUMN 'InstallationFlag' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE 'Users' ADD COLUMN 'AppVersion' TEXT")
                database.execSQL("ALTER TABLE 'Users' ADD COLUMN 'CreatedDate' TEXT")
                database.execSQL("ALTER TABLE 'Users' ADD COLUMN 'UpdatedDate' TEXT")
            }
        }
        //From version 2 to version 3
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'Employee_Master' ADD COLUMN 'Active' INTEGER DEFAULT 0")
                // Clearing the table right after adding Active leaves no old row carrying the 0
                // default.
                database.execSQL("DELETE FROM 'Employee_Master'")
                // A table created in a migration must match its entity's columns, types and
                // primary key exactly, or Room's schema check fails when the database is opened.
                database.execSQL("CREATE TABLE 'AllTableDateTime' (`_id` INTEGER NOT NULL, `TableName` TEXT , `UpdatedDate` TEXT , PRIMARY KEY(`_id`))")
            }
        }

        //From version 3 to version 4
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'ClientMaster' ADD COLUMN 'Manager_Cd' INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE 'ClientMaster' ADD COLUMN 'ShortCode' TEXT")
                database.execSQL("DELETE FROM 'ClientMaster'")
                database.execSQL("ALTER TABLE 'Project_Master' ADD COLUMN 'Active' INTEGER DEFAULT 0")
                database.execSQL("DELETE FROM 'Project_Master'")
            }
        }

        //From version 4 to version 5
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'ClientMaster' ADD COLUMN 'Active' INTEGER DEFAULT 0")
                database.execSQL("DELETE FROM 'ClientMaster'")
            }
        }

        //From version 5 to version 6
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both lookup tables are new in version 6 and start empty; their _id column is the
                // primary key.
                database.execSQL("CREATE TABLE 'Requirement_Type_Master' (`_id` INTEGER NOT NULL, `Req_Type_Cd` INTEGER NOT NULL DEFAULT 0, `Req_Type` TEXT , `Remark` TEXT , `UpdatedStatus` TEXT , `UpdatedByUser` TEXT , `UpdatedDate` TEXT , PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE 'Task_Assign_Status_Master' (`_id` INTEGER NOT NULL, `Task_Assign_Status_Cd` INTEGER NOT NULL DEFAULT 0, `Task_Assign_Status` TEXT , `Task_Assign_Status_Mar` TEXT , `Task_Assign_Color_Code` TEXT , `Task_Assign_Status_Flag` INTEGER DEFAULT 0, `SrNo` INTEGER DEFAULT 0, `Remark` TEXT , `UpdatedStatus` TEXT , `UpdatedByUser` TEXT , `UpdatedDate` TEXT , PRIMARY KEY(`_id`))")
            }
        }

        //From version 6 to version 7
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'ClientMaster' ADD COLUMN 'ImageCategory' TEXT")
                database.execSQL("ALTER TABLE 'ClientMaster' ADD COLUMN 'ClientCategory' TEXT")
                database.execSQL("DELETE FROM 'ClientMaster'")
            }
        }

        //From version 7 to version 8
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'Project_Master' ADD COLUMN 'ClientCategory' TEXT")
                database.execSQL("DELETE FROM 'Project_Master'")
            }
        }

        //From version 8 to version 9
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'Office_TaskMaster' ADD COLUMN 'Active' INTEGER DEFAULT 0")
                database.execSQL("DELETE FROM 'Office_TaskMaster'")
            }
        }
        //From version 9 to version 10
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'DailyExpenseDetails' ADD COLUMN 'IsPrepaidCard' INTEGER DEFAULT 0")
                database.execSQL("DELETE FROM 'DailyExpenseDetails'")
            }
        }
        /**
         * The first call builds the database and every later call returns the cached object. It is
         * built on the application context, so the database holds no reference to the calling
         * activity.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): TimeSheetRoomDB {

            // This fast path reads the volatile field without taking the lock; the lock on the
            // companion object is taken only while INSTANCE is still null.
            return INSTANCE ?: synchronized(this) {// if the database is not created yet, build it under the lock
                // INSTANCE is checked again inside the lock, so when two threads both pass the
                // first check, only the first one builds; the second gets the stored instance.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    TimeSheetRoomDB::class.java,
                    APIUrl.LOCAL_DB_NAME
                )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                    )
                    .build()
                // The instance is stored before the block returns it, so every later call takes
                // the fast path.
                INSTANCE = instance
                instance
            }
        }
    }

}
