package net.calrirel.timesheet.dao

import net.calrirel.timesheet.model.ClientMaster

/**
 * Data access for the ClientMaster table, implemented by ClientMasterDao_Impl.
 */
interface ClientMasterDao {
    fun insert(employee: ClientMaster): Long

    fun update(employee: ClientMaster)

    fun getAllClientMasters(): List<ClientMaster>

    fun getClientWithCd(cd: Long): ClientMaster?

    fun getAllClientCds(): List<Long?>
}
