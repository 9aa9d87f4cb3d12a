/*
 * Shows project names from ProjectMaster entries, one row per project. The list is empty until
 * setProjects replaces it and refreshes every row. Binding hands each holder its item, the click
 * listener and its position. Because onBindViewHolder dereferences the listener with !!,
 * setOnPItemClick must be called before any rows are bound.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.ProjectMaster

class ProjectListAdapter(context: Context) :
    RecyclerView.Adapter<ProjectListAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var projects: List<ProjectMaster> = emptyList()

    private var itemClickListner: ItemClickListener? = null
    fun setOnPItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListner = itemClickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById runs on every bind because the holder keeps no view fields.
         */
        fun bind(master: ProjectMaster, listener: ItemClickListener, position: Int) {
            val clientName = itemView.findViewById<TextView>(R.id.textViewProjectName)
            clientName.text = master.projectName

            // The position is captured at bind time and is passed on as it is.
            itemView.setOnClickListener{
                listener.onPItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_project_name_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val listOption = projects[position]
        val current = projects[position]

        // This throws as soon as a row is bound if no listener has been set.
        holder.bind(current, itemClickListner!!, position)
    }

    /**
     * Stores the given list as the new source and redraws all rows, whatever changed.
     */
    internal fun setProjects(projects: List<ProjectMaster>) {
        this.projects = projects
        notifyDataSetChanged()
    }

    override fun getItemCount() = projects.size

    interface ItemClickListener {
        fun onPItemClick(position: Int)
    }

}
