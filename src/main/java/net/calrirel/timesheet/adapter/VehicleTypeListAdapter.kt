/*
 * Lists VehicleTypeMaster entries by vehicleType and forwards row taps, as positions, to an
 * ItemClickListener. The list starts empty and is replaced wholesale through setVehicles, which
 * redraws every row. Each holder binds its text and click handler when a row is bound.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.VehicleTypeMaster

class VehicleTypeListAdapter internal constructor(context: Context) : RecyclerView.Adapter<VehicleTypeListAdapter.ViewHolder>() {

    private var itemClickListner: ItemClickListener? = null
    private val inflater: LayoutInflater
    private var vehicles: List<VehicleTypeMaster> = emptyList() // Cached copy of vehicles

    fun setOnVItemClick(itemClickListener: ItemClickListener) {
        itemClickListner = itemClickListener
    }

    interface ItemClickListener {
        fun onVItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_vehicle_type_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current: VehicleTypeMaster = vehicles[position]
        // setOnVItemClick must be called before the first bind, because the listener is unwrapped
        // here with !! and binding throws without it.
        holder.bind(vehicles[position], itemClickListner!!, position)
    }

    internal fun setVehicles(vehicles: List<VehicleTypeMaster>) {
        // The given list is kept by reference, and notifyDataSetChanged rebinds all rows at once.
        this.vehicles = vehicles
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(vehicle: VehicleTypeMaster, itemClickListenner: ItemClickListener, i: Int) {
            // The TextView is looked up on each bind rather than being held as a field of the
            // holder.
            val vItem: TextView = itemView.findViewById(R.id.textViewVehicleName)
            vItem.text = vehicle.vehicleType
            itemView.setOnClickListener {
                // Reports the position captured when this row was bound.
                itemClickListenner.onVItemClick(i)
            }
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
