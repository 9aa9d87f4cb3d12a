#!/usr/bin/env python3
"""Stand-in for the TimeSheet app's HTTP backend, which can't be had.

A small working replacement written from the app's own code (APIService/RequestInterface.kt and the
models it reads), Python 3 standard library only. It keeps what the app sends in SQLite and answers
every endpoint the app calls from that stored data; master data comes from seed.json.

    python3 stubs/server.py [--host H] [--port P] [--db FILE] [--seed FILE] [--uploads DIR] [--public-url URL]

Environment: TS_HOST (127.0.0.1), TS_PORT (8080; 0 = a free port), TS_DB (:memory:), TS_SEED
(stubs/seed.json), TS_UPLOADS (a new temp dir), TS_PUBLIC_URL (base of returned file URLs; default
http://<Host header>). Once listening it prints "PORT <n>" on stdout.
Routes: POST /TimeSheet/api/<name>, POST /TimeSheet/uploads/file_upload.php, GET /TimeSheet/uploads/<type>/<file>.
"""
import argparse
import datetime
import json
import mimetypes
import os
import random
import re
import sqlite3
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
API, UPLOADS = '/TimeSheet/api/', '/TimeSheet/uploads/'

# Tables hold the app's JSON keys as columns. "*" = integer key, "#" = integer, else text.
# Every column is NOT NULL with a default, so no row carries a null.
TABLES = {
    'Users': 'UserId* UserName UserPassword MobileNo UserType Active# Employee_Cd# Longitude Latitude UserRights_Cd# '
             'InstallationFlag# AppVersion CreatedDate UpdatedDate UserFCMTokenId DeviceBrand DeviceModel DeviceSDK',
    'UserRightsMaster': 'UserRights_Cd* UserRightsType Remark UpdatedByUser UpdatedDate',
    'ClientMaster': 'Client_Cd* ClientName ClientNameMar ElectionName Ac_No# Ward_No# Party MobileNo TotalSaleAmount '
                    'RecievedAmount BalanceAmount SurplusAmount Remark UpdatedByUser UpdatedDate Manager_Cd# ShortCode '
                    'Active# ImageCategory ClientCategory',
    'Department_Master': 'Department_Cd* DepartmentName Remarks UpdatedByUser UpdatedDate',
    'Election_Master': 'Election_Cd* ElectionName Description Area Remark UpdateByUser UpdatedDate Ac_No# ServerName '
                       'ServerId ServerPwd DBName Destination_ServerName Destination_ServerId Destination_ServerPwd '
                       'Destination_DBName',
    'Employee_Master': 'Employee_Cd* EmployeeName Designation_Cd# Salary PerDayAllowance Emp_Level IQ UpdatedByUser '
                       'UpdatedDate Department_Cd# DepartmentName Profile_Photo Mobile_No_1 Mobile_No_2 Email BirthDate Active#',
    'Executive_Designation_Master': 'Exe_des_Cd* Exec_Desg_Name Remark Department_Cd# UpdatedByUser UpdatedDate',
    'ExpenseCategoryMaster': 'ExpCat_Cd* ExpCatName Remark DownloadTime UpdatedStatus UpdatedByUser UpdatedDate',
    'Office_TaskMaster': 'OfficeTask_Cd* Task_Name Remark UpdatedByUser Updateddate Department_Cd# Active#',
    'Project_Master': 'Project_Cd* ProjectName ClientName StartDate EndDate ActualCost AssignCost Completed UpdatedByUser '
                      'UpdateDate Client_Cd# Manager_Cd# Department_Cd# Active# ClientCategory',
    'VehicleType_Master': 'VehicleType_Cd* VehicleType VehicleTypeMar Rate UpdatedStatus UpdatedByUser UpdatedDate',
    'Requirement_Type_Master': 'Req_Type_Cd* Req_Type Remark UpdatedStatus UpdatedByUser UpdatedDate',
    'Task_Assign_Status_Master': 'Task_Assign_Status_Cd* Task_Assign_Status Task_Assign_Status_Mar Task_Assign_Color_Code '
                                 'Task_Assign_Status_Flag# SrNo# Remark UpdatedStatus UpdatedByUser UpdatedDate',
    'AppRelease': 'id* VersionCode# VersionName UpdatedByUser UpdatedDate App_Cd# AppName',
    'Project_Assigning_Screen': 'Project_Assign_Cd* Hours AssignDate DailyWatch UpdatedByUser UpdatedStatus UpdatedDate '
                                'Project_Cd# ProjectName Resource_Cd# ResourceName Department_Cd# PerDayExpense Remark '
                                'OfficeTask_Cd# Client_Cd# Manager_Cd# Longitude Latitude',
    'DailyExpenseDetails': 'ExpDet_Cd* ExpDate Executive_Cd# Project_Cd# ExpCat_Cd# ExpAmount Remark1 Remark2 Remark3 '
                           'DownloadTime UpdatedStatus UpdatedByUser UpdatedDate OfficeTask_Cd# InTime OutTime TaskName '
                           'Start_Longitude Start_Latitude End_Longitude End_Latitude VoucherAmount VehicleType_Cd# StartKM '
                           'EndKM Image1 Image2 Description Approver1# Approver2# Approver3# VoucherStatus# VehicleRate '
                           'Client_Cd# Manager_Cd# IsPrepaidCard#',
    'Requirement_Master': 'Req_Entry_Cd* Req_EntryDate Req_Description Req_Type_Cd# Req_Dept_Cds FollowUp_Dept_Cds Priority '
                          'DeliveryDate Executive_Cd# Client_Cd# Manager_Cd# Req_Status# Remark SMM_ReqTask_Flag '
                          'SMM_ReqTask_Type SMM_ReqTask_Loc UpdatedStatus UpdatedByUser UpdatedDate',
    'Task_Assign_Master': 'Task_Assign_Cd* Req_Entry_Cd# Task_Assign_Date OfficeTask_Cd# Task_Assign_Type To_Executive_Cd# '
                          'ToExecutive_Cds To_Department_Cd# Task_Assign_Desc Priority Executive_Cd# Completed# Task_Flag# '
                          'Task_Assign_Status_Cd# Hours Remark UpdatedStatus UpdatedByUser UpdatedDate',
    # One row per assignee of a task; follow-ups move its status.
    'Task_Assign_Detail': 'Task_Assign_Detail_Cd* Task_Assign_Cd# To_Executive_Cd# To_Department_Cd# Task_Assign_Status_Cd# UpdatedDate',
    'Task_Assign_FollowUp_Details': 'Task_Assign_FollowUp_Cd* Task_Assign_Detail_Cd# Task_Assign_Cd# Task_Assign_Status_Cd# '
                                    'Task_FollowUp_Date Task_FollowUp_Desc Files Executive_Cd# Hours EditFlag# UpdatedStatus '
                                    'UpdatedByUser UpdatedDate',
}
COLS = {t: {c.rstrip('*#'): c[-1] if c[-1] in '*#' else '' for c in s.split()} for t, s in TABLES.items()}
KEY = {t: next(c for c, k in cols.items() if k == '*') for t, cols in COLS.items()}
DATE = {t: next((c for c in cols if c.lower() in ('updateddate', 'updatedate')), None) for t, cols in COLS.items()}

SEED = {'users': 'Users', 'user_rights': 'UserRightsMaster', 'departments': 'Department_Master',
        'designations': 'Executive_Designation_Master', 'employees': 'Employee_Master', 'clients': 'ClientMaster',
        'projects': 'Project_Master', 'office_tasks': 'Office_TaskMaster', 'expense_categories': 'ExpenseCategoryMaster',
        'vehicle_types': 'VehicleType_Master', 'requirement_types': 'Requirement_Type_Master',
        'task_status': 'Task_Assign_Status_Master', 'elections': 'Election_Master', 'app_release': 'AppRelease'}

VIEWS = """
CREATE VIEW TaskView AS SELECT t.*, COALESCE(c.ClientName,'') ClientName, COALESCE(c.ShortCode,'') ShortCode,
 COALESCE(c.ClientCategory,'') ClientCategory, COALESCE(e.EmployeeName,t.ResourceName) EmployeeName,
 COALESCE(e.Mobile_No_1,'') MobileNo, COALESCE(e.Profile_Photo,'') Profile_Photo, COALESCE(d.DepartmentName,'') DepartmentName,
 COALESCE(o.Task_Name,'') Task_Name, COALESCE(m.EmployeeName,'') ManagerName, hpart(t.Hours)*60 H, mpart(t.Hours) M
 FROM Project_Assigning_Screen t LEFT JOIN ClientMaster c ON c.Client_Cd=t.Client_Cd
 LEFT JOIN Employee_Master e ON e.Employee_Cd=t.Resource_Cd LEFT JOIN Department_Master d ON d.Department_Cd=t.Department_Cd
 LEFT JOIN Office_TaskMaster o ON o.OfficeTask_Cd=t.OfficeTask_Cd LEFT JOIN Employee_Master m ON m.Employee_Cd=t.Manager_Cd;
CREATE VIEW VoucherView AS SELECT v.*, COALESCE(e.EmployeeName,'') EmployeeName, COALESCE(e.Profile_Photo,'') Profile_Photo,
 COALESCE(e.Department_Cd,0) Department_Cd, COALESCE(e.DepartmentName,'') DepartmentName, COALESCE(e.Mobile_No_1,'') MobileNo,
 COALESCE(e.Designation_Cd,0) Designation_Cd, COALESCE(x.Exec_Desg_Name,'') Exec_Desg_Name,
 COALESCE(p.ProjectName,'') ProjectName, COALESCE(k.ExpCatName,'') ExpCatName, COALESCE(y.VehicleType,'') VehicleType,
 COALESCE(c.ClientName,'') ClientName, COALESCE(c.ClientCategory,'') ClientCategory, COALESCE(c.ShortCode,'') ShortCode,
 COALESCE(m.EmployeeName,'') ManagerName, CAST(v.ExpAmount AS REAL) Amt
 FROM DailyExpenseDetails v LEFT JOIN Employee_Master e ON e.Employee_Cd=v.Executive_Cd
 LEFT JOIN Executive_Designation_Master x ON x.Exe_des_Cd=e.Designation_Cd LEFT JOIN Project_Master p ON p.Project_Cd=v.Project_Cd
 LEFT JOIN ExpenseCategoryMaster k ON k.ExpCat_Cd=v.ExpCat_Cd LEFT JOIN VehicleType_Master y ON y.VehicleType_Cd=v.VehicleType_Cd
 LEFT JOIN ClientMaster c ON c.Client_Cd=v.Client_Cd LEFT JOIN Employee_Master m ON m.Employee_Cd=v.Manager_Cd;
CREATE VIEW ReqView AS SELECT r.*, COALESCE(t.Req_Type,'') Req_Type, COALESCE(c.ClientName,'') ClientName,
 COALESCE(e.EmployeeName,'') EmployeeName, COALESCE(e.Profile_Photo,'') Profile_Photo, COALESCE(e.Department_Cd,0) Exec_Dept_Cd,
 COALESCE(m.EmployeeName,'') ManagerName
 FROM Requirement_Master r LEFT JOIN Requirement_Type_Master t ON t.Req_Type_Cd=r.Req_Type_Cd
 LEFT JOIN ClientMaster c ON c.Client_Cd=r.Client_Cd LEFT JOIN Employee_Master e ON e.Employee_Cd=r.Executive_Cd
 LEFT JOIN Employee_Master m ON m.Employee_Cd=r.Manager_Cd;
CREATE VIEW AssignMasterView AS SELECT a.*, COALESCE(o.Task_Name,'') Task_Type, COALESCE(e.EmployeeName,'') EmployeeName,
 COALESCE(e.Profile_Photo,'') Profile_Photo, r.Client_Cd, r.ClientName, r.Req_Description
 FROM Task_Assign_Master a LEFT JOIN Office_TaskMaster o ON o.OfficeTask_Cd=a.OfficeTask_Cd
 LEFT JOIN Employee_Master e ON e.Employee_Cd=a.Executive_Cd LEFT JOIN ReqView r ON r.Req_Entry_Cd=a.Req_Entry_Cd;
CREATE VIEW AssignView AS SELECT a.Task_Assign_Cd, a.Req_Entry_Cd, a.Task_Assign_Date, a.OfficeTask_Cd, a.Task_Assign_Type,
 a.ToExecutive_Cds, a.Task_Assign_Desc, a.Priority, a.Executive_Cd By_Executive_Cd, a.Completed, a.Task_Flag, a.Hours, a.Remark,
 a.UpdatedDate, a.Task_Type, a.Client_Cd, a.ClientName, a.Req_Description, a.EmployeeName By_EmployeeName,
 a.Profile_Photo By_Profile_Photo, d.Task_Assign_Detail_Cd, d.To_Executive_Cd, d.To_Department_Cd, d.Task_Assign_Status_Cd,
 COALESCE(s.Task_Assign_Status,'') Task_Assign_Status, COALESCE(s.Task_Assign_Status_Flag,0) Task_Assign_Status_Flag,
 COALESCE(s.Task_Assign_Color_Code,'') Task_Assign_Color_Code, COALESCE(s.SrNo,0) SrNo,
 COALESCE(t.EmployeeName,p.DepartmentName,'') To_EmployeeName, COALESCE(t.Profile_Photo,'') To_Profile_Photo
 FROM AssignMasterView a JOIN Task_Assign_Detail d ON d.Task_Assign_Cd=a.Task_Assign_Cd
 LEFT JOIN Task_Assign_Status_Master s ON s.Task_Assign_Status_Cd=d.Task_Assign_Status_Cd
 LEFT JOIN Employee_Master t ON t.Employee_Cd=d.To_Executive_Cd LEFT JOIN Department_Master p ON p.Department_Cd=d.To_Department_Cd;
CREATE VIEW FollowView AS SELECT f.*, COALESCE(s.Task_Assign_Status,'') Task_Assign_Status,
 COALESCE(s.Task_Assign_Status_Flag,0) Task_Assign_Status_Flag, COALESCE(s.Task_Assign_Color_Code,'') Task_Assign_Color_Code,
 COALESCE(s.SrNo,0) SrNo, COALESCE(e.EmployeeName,'') EmployeeName, COALESCE(e.Profile_Photo,'') Profile_Photo,
 COALESCE(a.Req_Entry_Cd,0) Req_Entry_Cd
 FROM Task_Assign_FollowUp_Details f LEFT JOIN Task_Assign_Status_Master s ON s.Task_Assign_Status_Cd=f.Task_Assign_Status_Cd
 LEFT JOIN Employee_Master e ON e.Employee_Cd=f.Executive_Cd LEFT JOIN Task_Assign_Master a ON a.Task_Assign_Cd=f.Task_Assign_Cd;
"""

db = None
lock = threading.Lock()
settings = None


def now():
    return datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S.%f')[:-3]


def to_int(v):
    try:
        return int(float(v))
    except (TypeError, ValueError):
        return 0


def hpart(h):  # "H.MM" -> H
    return to_int(str(h or '0').split('.')[0])


def mpart(h):  # "H.MM" -> MM; one digit after the dot is tens of minutes, as the app's Validation.convertHours reads it
    p = str(h or '').split('.')
    return to_int(p[1].ljust(2, '0')[:2]) if len(p) > 1 and p[1] else 0


def q(sql, args=()):
    return [dict(r) for r in db.execute(sql, list(args))]


def one(sql, args=()):
    rows = q(sql, args)
    return rows[0] if rows else None


def ok(message='Success', **kw):
    return dict(error=False, message=message, **kw)


def fail(message):
    return dict(error=True, message=message)


def put(table, values, key=None):
    """Insert a row, or update the given columns of row `key`; returns the row's key."""
    cols = COLS[table]
    vals = {c: (to_int(v) if cols[c] else ('' if v is None else str(v))) for c, v in values.items() if c in cols}
    if DATE[table]:
        vals.setdefault(DATE[table], now())
    if key:
        db.execute('UPDATE %s SET %s WHERE %s=?' % (table, ', '.join('"%s"=?' % c for c in vals), KEY[table]),
                   list(vals.values()) + [key])
        return key
    return db.execute('INSERT INTO %s (%s) VALUES (%s)' % (table, ', '.join('"%s"' % c for c in vals), ', '.join('?' * len(vals))),
                      list(vals.values())).lastrowid


def open_db(path, seed_path):
    global db
    db = sqlite3.connect(path, check_same_thread=False, isolation_level=None)
    db.row_factory = sqlite3.Row
    db.create_function('hpart', 1, hpart)
    db.create_function('mpart', 1, mpart)
    db.execute('BEGIN')
    if not one("SELECT name FROM sqlite_master WHERE name='Users'"):
        for t, cols in COLS.items():
            db.execute('CREATE TABLE %s (%s)' % (t, ', '.join(
                '"%s" %s' % (c, {'*': 'INTEGER PRIMARY KEY', '#': "INTEGER NOT NULL DEFAULT 0", '': "TEXT NOT NULL DEFAULT ''"}[k])
                for c, k in cols.items())))
        for view in VIEWS.split(';'):
            db.execute(view)
    if not one('SELECT 1 FROM Users'):
        with open(seed_path, encoding='utf-8') as f:
            seed = json.load(f)
        for name, table in SEED.items():
            for row in seed.get(name, []):
                put(table, row)
        db.execute('UPDATE Employee_Master SET DepartmentName=(SELECT DepartmentName FROM Department_Master d '
                   'WHERE d.Department_Cd=Employee_Master.Department_Cd)')
        db.execute('UPDATE Project_Master SET ClientName=(SELECT ClientName FROM ClientMaster c WHERE c.Client_Cd=Project_Master.Client_Cd), '
                   'ClientCategory=(SELECT ClientCategory FROM ClientMaster c WHERE c.Client_Cd=Project_Master.Client_Cd)')
    db.execute('COMMIT')


# ---- login / user -------------------------------------------------------------------------------

def authenticate_user(f):
    user = one('SELECT * FROM Users WHERE MobileNo=?', [f.get('mobile', '')])
    if not user:
        return fail('This mobile number is not registered')
    if user['UserPassword'] != f.get('password'):
        return fail('Wrong password')
    return ok('Welcome ' + user['UserName'], user=user)


def request_otp(f):
    user = one('SELECT * FROM Users WHERE MobileNo=?', [f.get('mobile', '')])
    if not user:
        return fail('This mobile number is not registered')
    otp = '%04d' % random.randint(0, 9999)
    print('OTP for %s: %s' % (user['MobileNo'], otp), file=sys.stderr)  # stands in for the SMS
    return ok('OTP sent to ' + user['MobileNo'], otp=otp)


def user_detail(f):
    return ok(userDetails=q('SELECT * FROM Users WHERE UserId=?', [to_int(f.get('userId'))]))


def app_version_detail(f):
    return ok(applicationDetail=one('SELECT * FROM AppRelease WHERE AppName=? ORDER BY VersionCode DESC',
                                    [f.get('appName', '')]))


# ---- masters and sync lists: path -> (table, result key, filter column, form field) ------------------

SYNC = {
    'userRightsMaster': ('UserRightsMaster', 'userRightsMasters'),
    'clientMaster': ('ClientMaster', 'clientMasters'),
    'departmentMaster': ('Department_Master', 'departmentMasters'),
    'electionMaster': ('Election_Master', 'electionMasters'),
    'employeeMaster': ('Employee_Master', 'employeeMasters'),
    'executiveDesignationMaster': ('Executive_Designation_Master', 'executiveDesignationMasters'),
    'expenseCategoryMaster': ('ExpenseCategoryMaster', 'expenseCategoryMasters'),
    'officeTaskMaster': ('Office_TaskMaster', 'officeTaskMasters'),
    'projectMaster': ('Project_Master', 'projectMasters'),
    'vehicleTypeMaster': ('VehicleType_Master', 'vehicleMasters'),
    'requirementTypeMaster': ('Requirement_Type_Master', 'requirementTypeMasters'),
    'taskAssignStatusMaster': ('Task_Assign_Status_Master', 'taskAssignStatusMasters'),
    'dailyExpenseDetailsByEmployeeCd': ('DailyExpenseDetails', 'dailyExpenseDetails', 'Executive_Cd', 'employeeCd'),
    'dailyExpenseDetailsByManagerCd': ('DailyExpenseDetails', 'dailyExpenseDetails', 'Manager_Cd', 'managerCd'),
    'projectAssigningScreenByEmployeeCd': ('Project_Assigning_Screen', 'projectAssigningScreens', 'Resource_Cd', 'employeeCd'),
}


def sync_list(name, f):
    table, result, *flt = SYNC[name]
    date = DATE[table]
    sql, args = 'SELECT * FROM %s WHERE "%s" >= ?' % (table, date), [f.get('updatedDate') or '1900-01-01']
    if flt:
        sql, args = sql + ' AND %s=?' % flt[0], args + [to_int(f.get(flt[1]))]
    return ok(**{result: q(sql + ' ORDER BY "%s", %s' % (date, KEY[table]), args)})


def task_count(f):
    n = one('SELECT COUNT(*) n FROM Project_Assigning_Screen WHERE Resource_Cd=?', [to_int(f.get('employeeCd'))])['n']
    return ok(projectAssigningScreens=[{'Count': str(n)}])


# ---- uploads of rows: path -> (table, may insert, result key); form fields are the columns in camelCase ----

SAVES = {
    'saveTaskEntry': ('Project_Assigning_Screen', True, 'taskEntry'),
    'saveVoucherEntry': ('DailyExpenseDetails', True, 'voucherEntry'),
    'saveVoucherEntryPhoto': ('DailyExpenseDetails', False, 'voucherPhotoEntry'),
    'saveProfilePhoto': ('Employee_Master', False, 'profilePhoto'),
    'saveUserDetail': ('Users', False, None),
    'saveUserFCMTokenId': ('Users', False, None),
    'saveRequirementEntry': ('Requirement_Master', True, None),
    'saveRequirementEntryReqStatus': ('Requirement_Master', False, None),
    'saveTaskAssignEntry': ('Task_Assign_Master', True, None),
    'saveTaskAssignEntryCompleted': ('Task_Assign_Master', False, None),
    'saveTaskAssignedFollowUpEntry': ('Task_Assign_FollowUp_Details', True, None),
}
FIELD = {'IsPrepaidCard': 'prepaidCardFlag', 'SMM_ReqTask_Flag': 'strSMMReqTaskFlag', 'SMM_ReqTask_Type': 'strSMMReqTaskType',
         'SMM_ReqTask_Loc': 'strSMMReqTaskLoc'}
KEY_FIELD = {'Employee_Master': 'empCd'}


def field(col):
    name = FIELD.get(col) or col.replace('_', '')
    return name[0].lower() + name[1:]


def save(name, f):
    table, may_insert, result = SAVES[name]
    key_col = KEY[table]
    key = to_int(f.get(KEY_FIELD.get(table) or field(key_col)))
    values = {c: f[field(c)] for c in COLS[table] if c != key_col and field(c) in f}
    values[DATE[table]] = now()  # the server's time is the sync watermark
    if 'UpdatedStatus' in COLS[table]:
        values['UpdatedStatus'] = 'N'  # stored; only the app's own pending rows are "Y"
    exists = key and one('SELECT 1 FROM %s WHERE %s=?' % (table, key_col), [key])
    if not exists and not may_insert:
        return fail('%s %s not found' % (table, key))
    key = put(table, values, key if exists else None)
    if name == 'saveTaskAssignEntry' and not exists:
        assign_task(key, f)
    if name == 'saveTaskAssignedFollowUpEntry':
        follow_up(f)
    row = one('SELECT * FROM %s WHERE %s=?' % (table, key_col), [key])
    return ok('Saved', **({result: row} if result else {}))


def assign_task(task_cd, f):
    kind, status = f.get('taskAssignType'), to_int(f.get('taskAssignStatusCd'))
    if kind == 'Group':
        emps = [to_int(c) for c in f.get('toExecutiveCds', '').split(',') if c.strip()]
    elif kind == 'Department':
        emps = [r['Employee_Cd'] for r in q('SELECT Employee_Cd FROM Employee_Master WHERE Department_Cd=? AND Active=1',
                                            [to_int(f.get('toDepartmentCd'))])]
    else:
        emps = [to_int(f.get('toExecutiveCd'))]
    for emp in emps or [0]:
        dept = one('SELECT Department_Cd FROM Employee_Master WHERE Employee_Cd=?', [emp])
        put('Task_Assign_Detail', {'Task_Assign_Cd': task_cd, 'To_Executive_Cd': emp, 'Task_Assign_Status_Cd': status,
                                   'To_Department_Cd': dept['Department_Cd'] if dept else to_int(f.get('toDepartmentCd'))})


def follow_up(f):
    detail, task = to_int(f.get('taskAssignDetailCd')), to_int(f.get('taskAssignCd'))
    if not detail:  # picked by task: the follower's own assignment row, else every row of the task
        row = one('SELECT Task_Assign_Detail_Cd FROM Task_Assign_Detail WHERE Task_Assign_Cd=? AND To_Executive_Cd=?',
                  [task, to_int(f.get('executiveCd'))])
        detail = row and row['Task_Assign_Detail_Cd']
    where, args = ('Task_Assign_Detail_Cd=?', [detail]) if detail else ('Task_Assign_Cd=?', [task])
    db.execute('UPDATE Task_Assign_Detail SET Task_Assign_Status_Cd=?, UpdatedDate=? WHERE ' + where,
               [to_int(f.get('taskAssignStatusCd')), now()] + args)


# ---- reports: path -> (result key, view, filter, group by, columns, nested list) --------------------
# A filter is "Column<op>formField" words; a number on the right is a literal.

RANGE_T, RANGE_V = 'AssignDate>=strFromDate AssignDate<=strToDate', 'ExpDate>=strFromDate ExpDate<=strToDate'
SUMS = {'TaskView': 'SUM(H) AS SumHours, SUM(M) AS SumMinutes', 'VoucherView': 'SUM(Amt) AS ExpAmount'}
ORDER = {'TaskView': 'AssignDate, Project_Assign_Cd', 'VoucherView': 'ExpDate, ExpDet_Cd'}
EMPS = 'COUNT(DISTINCT Resource_Cd) AS EmpCount'
EXECS = 'COUNT(DISTINCT Executive_Cd) AS EmpCount'
PAID = 'COUNT(*) AS totalVouchers, SUM(VoucherStatus=1) AS paidVouchers'
REPORTS = {
    'taskEntrySummaryByDeptWiseReport': ('dailyTaskSummaryDeptWiseList', 'TaskView', RANGE_T, 'Department_Cd',
                                         'DepartmentName, CAST(COUNT(DISTINCT AssignDate) AS TEXT) AS Days, ' + EMPS),
    'taskEntryDetailByDeptDateWiseReport': ('dailyTaskDetailByDeptDateWiseList', 'TaskView',
                                            RANGE_T + ' Department_Cd=departmentCd', 'AssignDate', 'Department_Cd, ' + EMPS),
    'taskEntryDetailByDeptDateEmpWiseReport': ('dailyTaskDetailByDeptDateEmpWiseList', 'TaskView',
                                               'AssignDate=assignDate Department_Cd=departmentCd', 'Resource_Cd',
                                               'EmployeeName, AssignDate, Department_Cd'),
    'taskEntryDetailByDeptDateEmpClientWiseReport': ('dailyTaskDetailByDeptDateEmpClientWiseList', 'TaskView',
                                                     'AssignDate=assignDate Department_Cd=departmentCd Resource_Cd=resourceCd',
                                                     'Client_Cd', 'ClientName, ShortCode, AssignDate, Department_Cd, Resource_Cd'),
    'taskEntryDetailByDeptDateEmpClientProjectWiseReport': (
        'dailyTaskDetailByDeptDateEmpClientProjectWiseList', 'TaskView',
        'AssignDate=assignDate Department_Cd=departmentCd Resource_Cd=resourceCd Client_Cd=clientCd', 'Project_Cd',
        'ProjectName, AssignDate, Department_Cd, Resource_Cd, Client_Cd', ('dailyTaskDetailList', '*', None)),
    'taskEntrySummaryByClientWiseReport': ('dailyTaskSummaryClientWiseList', 'TaskView', RANGE_T, 'Client_Cd',
                                           'ClientName, ShortCode, ClientCategory, ' + EMPS),
    'taskEntryDetailByClientDateWiseReport': ('dailyTaskDetailByClientDateWiseList', 'TaskView', RANGE_T + ' Client_Cd=clientCd',
                                              'AssignDate', 'Client_Cd, ' + EMPS),
    'taskEntryDetailByClientDateEmpWiseReport': ('dailyTaskDetailByClientDateEmpWiseList', 'TaskView',
                                                 'AssignDate=assignDate Client_Cd=clientCd', 'Resource_Cd',
                                                 'EmployeeName, Client_Cd, AssignDate'),
    'taskEntryDetailByClientDateEmpProjectWiseReport': (
        'dailyTaskDetailByClientDateEmpProjectWiseList', 'TaskView', 'AssignDate=assignDate Client_Cd=clientCd Resource_Cd=resourceCd',
        'Project_Cd', 'ProjectName, AssignDate, Client_Cd, Resource_Cd', ('dailyTaskDetailList', '*', None)),
    'dailyExpenseDetailsReport': ('dailyExpenseDetailList', 'VoucherView', RANGE_V, 'ExpDate', PAID),
    'dailyExpenseDetailsReportByDate': ('dailyExpenseByDateDetailList', 'VoucherView', 'ExpDate=date', 'Executive_Cd',
                                        'EmployeeName, Profile_Photo, ExpDate, ' + PAID),
    'dailyExpenseDetailsReportByDateAndEmployeeCd': ('dailyExpenseByDateAndEmployeeCdDetailList', 'VoucherView',
                                                     'ExpDate=date Executive_Cd=employeeCd', None, None),
    'paidUnpaidDailyExpenseDetailsReport': ('dailyExpensePaidUnpaidDetailList', 'VoucherView', RANGE_V + ' VoucherStatus=flag',
                                            None, None),
    'voucherSummaryByExecutiveWiseReportFromServer': ('dailyVoucherSummaryExctvWiseList', 'VoucherView', RANGE_V, 'Executive_Cd',
                                                      'EmployeeName, Profile_Photo, DepartmentName'),
    'voucherReportSummaryByExecutiveCdAndGroupByDates': ('dailyVoucherSummaryExctvSummList', 'VoucherView',
                                                         RANGE_V + ' Executive_Cd=executiveCd', 'ExpDate', 'Executive_Cd',
                                                         ('voucherDetailList', '*', None)),
    'voucherSummaryByDeptWiseReportFromServer': ('dailyVoucherSummaryDeptWiseList', 'VoucherView', RANGE_V, 'Department_Cd',
                                                 'DepartmentName, ' + EXECS),
    'voucherReportSummaryByDeptCdAndGroupByDates': ('dailyVoucherSummaryDeptDateWiseList', 'VoucherView',
                                                    RANGE_V + ' Department_Cd=deptCd', 'ExpDate', 'Department_Cd, ' + EXECS,
                                                    ('voucherDetailList', 'Executive_Cd, EmployeeName, SUM(Amt) AS ExpAmount',
                                                     'Executive_Cd')),
    'voucherSummaryByClientWiseReportFromServer': ('dailyVoucherSummaryClientWiseList', 'VoucherView', RANGE_V, 'Client_Cd',
                                                   'ClientName, ClientCategory, ' + EXECS),
    'voucherReportSummaryByClientCdAndGroupByDates': ('dailyVoucherSummaryClientDateWiseList', 'VoucherView',
                                                      RANGE_V + ' Client_Cd=clientCd', 'ExpDate', 'Client_Cd, ' + EXECS,
                                                      ('voucherDetailList', 'Executive_Cd, EmployeeName, SUM(Amt) AS ExpAmount',
                                                       'Executive_Cd')),
    'clientListForSurveyVouchers': ('clientListForSurveyVouchers', 'VoucherView', RANGE_V + ' Client_Cd>0', 'Client_Cd',
                                    'ClientCategory, ClientName, COUNT(*) AS VouchersCount'),
    'vouchersListByClientForSiteManager': ('surveyVoucherListByClient', 'VoucherView', RANGE_V + ' Client_Cd=clientCd', None, None),
}
# Unannotated fields of the app's DailyExpenseDetails read these lower-case keys.
VOUCHER_ALIAS = {'ManagerName': 'managerName', 'MobileNo': 'mobileNo', 'Exec_Desg_Name': 'exeDesgName',
                 'ShortCode': 'clientShortCode', 'Designation_Cd': 'exeDesgCd'}
# The site-manager screen's typed rows hold these as Kotlin Int / Double.
SITE_INT, SITE_DOUBLE = ('StartKM', 'EndKM'), \
    ('ExpAmount', 'VoucherAmount', 'VehicleRate', 'Start_Latitude', 'Start_Longitude', 'End_Latitude', 'End_Longitude')


def where(spec, f):
    conds, args = [], []
    for col, op, rhs in re.findall(r'(\w+)(>=|<=|>|=)(\w+)', spec):
        v = rhs if rhs.isdigit() else f.get(rhs, '')
        conds.append('%s %s ?' % (col, op))
        args.append(int(v) if re.fullmatch(r'-?\d+', v) else v)
    return ' AND '.join(conds), args


def report(name, f):
    result, view, spec, group, cols, *nested = REPORTS[name]
    if name == 'paidUnpaidDailyExpenseDetailsReport':
        f = dict(f, flag='1' if f.get('flag') == 'P' else '0')
    cond, args = where(spec, f)
    if group:
        rows = q('SELECT %s, %s, %s FROM %s WHERE %s GROUP BY %s ORDER BY %s' % (group, cols, SUMS[view], view, cond, group, group), args)
    else:
        rows = q('SELECT * FROM %s WHERE %s ORDER BY %s' % (view, cond, ORDER[view]), args)
    for row in rows:
        if nested:
            key, sel, by = nested[0]
            row[key] = q('SELECT %s FROM %s WHERE %s AND %s=?%s ORDER BY %s' % (
                sel, view, cond, group, ' GROUP BY ' + by if by else '', by or ORDER[view]), args + [row[group]])
        if view == 'VoucherView' and not group:
            row.update({v: row[k] for k, v in VOUCHER_ALIAS.items()})
        if result == 'surveyVoucherListByClient':
            row.update({k: to_int(row[k]) for k in SITE_INT})
            row.update({k: _float(row[k]) for k in SITE_DOUBLE})
    return ok(**{result: rows})


def _float(v):
    try:
        return float(v)
    except (TypeError, ValueError):
        return 0.0


def missing_on(date):
    """Active employees with no task entry on `date`."""
    return q("SELECT e.Employee_Cd Resource_Cd, e.EmployeeName, e.DepartmentName, e.Mobile_No_1 MobileNo, e.Profile_Photo, "
             "? AssignDate FROM Employee_Master e WHERE e.Active=1 AND e.Employee_Cd NOT IN "
             "(SELECT Resource_Cd FROM Project_Assigning_Screen WHERE AssignDate=?) ORDER BY e.EmployeeName", [date, date])


def task_status_dates(f):
    day, end, out = _date(f.get('strFromDate')), _date(f.get('strToDate')), []
    while day and end and day <= end:
        n = len(missing_on(day.isoformat()))
        if n:
            out.append({'AssignDate': day.isoformat(), 'EmpCount': n})
        day += datetime.timedelta(days=1)
    return ok(dailyTaskStatusDateList=out)


def _date(s):
    try:
        return datetime.date.fromisoformat((s or '')[:10])
    except ValueError:
        return None


def task_status_by_date(f):
    return ok(dailyTaskStatusByDateList=missing_on(f.get('assignDate', '')))


# ---- requirement / task-assign / follow-up reads ------------------------------------------------------

def visible(f):
    """Admin and Director see every requirement (ReqView r); others those naming or raised by their department."""
    if f.get('userType') in ('Admin', 'Director'):
        return '1', []
    d = to_int(f.get('deptCd'))
    has = "(',' || replace(r.%s, ' ', '') || ',') LIKE ('%%,' || ? || ',%%')"
    return '(%s OR %s OR r.Exec_Dept_Cd=?)' % (has % 'Req_Dept_Cds', has % 'FollowUp_Dept_Cds'), [str(d), str(d), d]


def requirement_list(f):
    cond, args = visible(f)
    return {'requirementList': q('SELECT * FROM ReqView r WHERE Req_Status=? AND %s ORDER BY Req_EntryDate DESC, Req_Entry_Cd DESC'
                                 % cond, [to_int(f.get('reqStatus'))] + args)}


def requirement_detail(f):
    return {'requirementDetail': one('SELECT * FROM ReqView WHERE Req_Entry_Cd=?', [to_int(f.get('reqEntryCd'))])}


def req_task_follow_ups(f):
    tasks = q('SELECT * FROM AssignMasterView WHERE Req_Entry_Cd=? ORDER BY Task_Assign_Date DESC', [to_int(f.get('reqEntryCd'))])
    for t in tasks:
        t['taskFollowUpDetailList'] = q('SELECT * FROM FollowView WHERE Task_Assign_Cd=? ORDER BY Task_FollowUp_Date DESC',
                                        [t['Task_Assign_Cd']])
    return {'reqTaskFollowUpDetailList': tasks}


def task_assigned_list(f):
    col, val = ('To_Department_Cd', f.get('deptCd')) if f.get('filterColumn') == 'Department' else ('To_Executive_Cd', f.get('empCd'))
    rows = q('SELECT * FROM AssignView WHERE Req_Entry_Cd=? AND %s=? ORDER BY Task_Assign_Date DESC' % col,
             [to_int(f.get('reqEntryCd')), to_int(val)])
    return {'taskAssignedList': rows}


def task_assign_by_list(f):
    emp = to_int(f.get('empCd'))
    reqs = q('SELECT * FROM ReqView WHERE Req_Entry_Cd IN (SELECT Req_Entry_Cd FROM Task_Assign_Master WHERE Executive_Cd=?) '
             'ORDER BY Req_EntryDate DESC', [emp])
    for r in reqs:
        r['taskAssignByList'] = q('SELECT * FROM AssignMasterView WHERE Req_Entry_Cd=? AND Executive_Cd=? ORDER BY Task_Assign_Date DESC',
                                  [r['Req_Entry_Cd'], emp])
    return {'taskAssignByReqDetailList': reqs}


def task_assigned_summary(f):
    kind = f.get('filterColumn', '').replace('ReqDetail', '')  # Self: assigned to me; else assigned by me of that type
    if kind == 'Self':
        cond, args = 'To_Executive_Cd=?', [to_int(f.get('empCd'))]
    else:
        cond, args = 'By_Executive_Cd=? AND Task_Assign_Type=?', [to_int(f.get('empCd')), kind]
    rows = q("SELECT *, ? FilterCondition FROM AssignView WHERE %s ORDER BY Task_Assign_Date DESC" % cond, [kind] + args)
    reqs = []
    for cd in dict.fromkeys(r['Req_Entry_Cd'] for r in rows):
        req = one('SELECT * FROM ReqView WHERE Req_Entry_Cd=?', [cd]) or {'Req_Entry_Cd': cd}
        req['taskAssignedReqDetailList'] = [r for r in rows if r['Req_Entry_Cd'] == cd]
        reqs.append(req)
    return {'taskAssignedReqSummaryList': reqs}


def follow_up_summary(f):
    cond, args = visible(f)
    rows = q("SELECT f.*, r.ClientName, r.Req_Description, ? ShortCode, "
             "(SELECT COUNT(*) FROM FollowView g WHERE g.Req_Entry_Cd=f.Req_Entry_Cd) RecordCount "
             "FROM FollowView f JOIN ReqView r ON r.Req_Entry_Cd=f.Req_Entry_Cd WHERE f.UpdatedDate>=? AND "
             "f.Task_Assign_FollowUp_Cd=(SELECT MAX(Task_Assign_FollowUp_Cd) FROM FollowView g WHERE g.Req_Entry_Cd=f.Req_Entry_Cd) "
             "AND %s ORDER BY f.UpdatedDate DESC" % cond,
             [f.get('shortCode', ''), f.get('updatedDate') or '1900-01-01'] + args)
    return {'taskFollowUpSummaryList': rows}


# ---- files ---------------------------------------------------------------------------------------------

def multipart(body, ctype):
    boundary = re.search(r'boundary="?([^";]+)"?', ctype).group(1).encode()
    parts = {}
    for chunk in body.split(b'--' + boundary)[1:-1]:
        head, _, data = chunk[2:].partition(b'\r\n\r\n')
        head = head.decode('utf-8', 'replace')
        filename = re.search(r'filename="([^"]*)"', head)
        parts[re.search(r'[; ]name="([^"]*)"', head).group(1)] = (filename and filename.group(1), data[:-2])
    return parts


def file_upload(body, ctype, base):
    parts = multipart(body, ctype)
    text = {}
    for k, (filename, data) in parts.items():
        if filename is None:  # Retrofit sends String parts through Gson, so they arrive JSON-quoted
            try:
                text[k] = json.loads(data.decode('utf-8'))
            except ValueError:
                text[k] = data.decode('utf-8', 'replace')
    filename, data = parts.get('uploaded_file', (None, None))
    if data is None:
        return fail('No file')
    ftype = os.path.basename(str(text.get('fileType') or 'Files'))
    name = '%d_%s' % (time.time() * 1000, os.path.basename(filename or str(text.get('fileName', 'file'))))
    os.makedirs(os.path.join(settings.uploads, ftype), exist_ok=True)
    with open(os.path.join(settings.uploads, ftype, name), 'wb') as out:
        out.write(data)
    return ok('File uploaded', fileUrl='%s%s%s/%s' % (base, UPLOADS, quote(ftype), quote(name)))


# ---- HTTP ----------------------------------------------------------------------------------------------

ROUTES = dict(
    {n: sync_list for n in SYNC}, **{n: save for n in SAVES}, **{n: report for n in REPORTS},
    authenticateUser=lambda n, f: authenticate_user(f), requestOTP=lambda n, f: request_otp(f),
    userDetail=lambda n, f: user_detail(f), appVersionDetail=lambda n, f: app_version_detail(f),
    projectAssigningScreenCountByEmployeeCd=lambda n, f: task_count(f),
    taskEntryStatusDateReport=lambda n, f: task_status_dates(f),
    taskEntryStatusByDateReport=lambda n, f: task_status_by_date(f),
    requirementListDetail=lambda n, f: requirement_list(f), requirementDetailByCd=lambda n, f: requirement_detail(f),
    reqTaskFollowUpDetailByCd=lambda n, f: req_task_follow_ups(f), taskAssignedListDetail=lambda n, f: task_assigned_list(f),
    taskAssignByListDetail=lambda n, f: task_assign_by_list(f), taskAssignedListSummary=lambda n, f: task_assigned_summary(f),
    taskFollowUpSummaryListDetail=lambda n, f: follow_up_summary(f),
)


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, ctype='application/json; charset=utf-8'):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        path = urlsplit(self.path).path
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        ctype = self.headers.get('Content-Type', '')
        name = path[len(API):] if path.startswith(API) else None
        if path == UPLOADS + 'file_upload.php':
            out = file_upload(body, ctype, settings.public_url or 'http://' + self.headers.get('Host', ''))
        elif name in ROUTES:
            form = {k: v[0] for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items()}
            with lock:
                out = ROUTES[name](name, form)
        else:
            return self.reply(404, json.dumps(fail('Unknown path ' + path)).encode())
        self.reply(200, json.dumps(out).encode())

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        full = os.path.realpath(os.path.join(settings.uploads, path[len(UPLOADS):]))
        if not path.startswith(UPLOADS) or not full.startswith(os.path.realpath(settings.uploads) + os.sep) or not os.path.isfile(full):
            return self.reply(404, b'Not found', 'text/plain')
        with open(full, 'rb') as f:
            self.reply(200, f.read(), mimetypes.guess_type(full)[0] or 'application/octet-stream')


def main():
    global settings
    env = os.environ.get
    p = argparse.ArgumentParser(description='Stand-in for the TimeSheet app backend')
    p.add_argument('--host', default=env('TS_HOST', '127.0.0.1'))
    p.add_argument('--port', type=int, default=int(env('TS_PORT', '8080')))
    p.add_argument('--db', default=env('TS_DB', ':memory:'))
    p.add_argument('--seed', default=env('TS_SEED', os.path.join(HERE, 'seed.json')))
    p.add_argument('--uploads', default=env('TS_UPLOADS'))
    p.add_argument('--public-url', default=env('TS_PUBLIC_URL', ''))
    settings = p.parse_args()
    settings.uploads = settings.uploads or tempfile.mkdtemp(prefix='timesheet-uploads-')
    settings.public_url = settings.public_url.rstrip('/')
    open_db(settings.db, settings.seed)
    server = ThreadingHTTPServer((settings.host, settings.port), Handler)
    server.daemon_threads = True
    print('PORT %d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
