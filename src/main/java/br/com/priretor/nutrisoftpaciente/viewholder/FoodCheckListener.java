/*
 * Keeps a food search row's checkbox, the fragment's food selection and the food's selected flag
 * in step when the checkbox is tapped.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;
import android.widget.CheckBox;

class FoodCheckListener implements View.OnClickListener{

	FoodSearchViewHolder holder;
	
	FoodCheckListener(FoodSearchViewHolder holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		CheckBox checkView = (CheckBox)v;
		if(checkView.isChecked()){
			this.holder.fragment.addFood(this.holder.food,this.holder.self);
		}else{
			this.holder.fragment.removeFood(this.holder.food);
		}
		// Runs after either fragment call, so the flag matches the checkbox's new state in both
		// branches.
		this.holder.food.setSelected(checkView.isChecked());
	}
	
}
