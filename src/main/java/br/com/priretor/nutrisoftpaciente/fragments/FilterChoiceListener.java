/*
 * Applies the option picked in the food filter dialog to the owning fragment. Option 0 clears the
 * search text. Option 1 loads favorites and marks those already picked. Option 2 shows only picked
 * foods. Each branch stores its index in filterIndex so the dialog reopens on it. Options 1 and 2
 * then refresh the adapter, and the dialog closes after any option.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

import java.util.ArrayList;

import br.com.priretor.nutrisoftpaciente.model.Ingredient;

class FilterChoiceListener implements DialogInterface.OnClickListener
{
    final FilterMenuClickListener owner;

    FilterChoiceListener(FilterMenuClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        switch (i)
        {
            case 0:
                // This branch does not call refreshAdapter itself; only the search text and the
                // index change here.
                owner.owner.searchEdit.setText("");
                owner.owner.filterIndex = 0;
                break;
            case 1:
                owner.owner.foods = owner.owner.foodDatabase.getFavoriteFoods();

                for (Ingredient searchFood : owner.owner.foods)
                {
                    for(Ingredient favorite: owner.owner.selectedFoods)
                    {
                        // Marks each favorite whose code equals that of any already picked food;
                        // the break stops at the first match for that favorite.
                        if (searchFood.getCode() == favorite.getCode())
                        {
                            searchFood.setSelected(true);
                            break;
                        }
                    }
                }
                owner.owner.filterIndex = 1;
                owner.owner.refreshAdapter();
                break;
            case 2:
                // A new list is built, so later changes to foods do not add to or remove from
                // selectedFoods itself.
                owner.owner.foods = new ArrayList<>(owner.owner.selectedFoods);
                owner.owner.filterIndex = 2;
                owner.owner.refreshAdapter();
                break;
        }

        dialogInterface.dismiss();
    }
}
