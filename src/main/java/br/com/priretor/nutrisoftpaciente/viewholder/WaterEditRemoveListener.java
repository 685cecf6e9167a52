/*
 * Remove-button handler of the water edit dialog. It deletes the entry by its code through
 * WaterDao, reloads the list with findByDate, hands that list to the fragment's adapter and closes
 * the dialog.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

import java.util.ArrayList;

class WaterEditRemoveListener implements View.OnClickListener {

    final WaterEditClickListener holder;

    WaterEditRemoveListener(WaterEditClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        WaterDao dao = new WaterDao(holder.holder.context);
        dao.removeIntake(holder.holder.item.getCode());

        ArrayList<ScheduleEntry> result = dao.findByDate("");

        // Replacing the adapter's list and calling notifyDataSetChanged makes the RecyclerView
        // rebind every row from the reloaded list.
        holder.holder.fragment.adapter.items = result;
        holder.holder.fragment.adapter.notifyDataSetChanged();
        holder.holder.dialog.dismiss();
    }
}
