/*
 * A vertical panel that edits a setting holding a list of choices, with one spinner per entry and
 * all spinners sharing the same option list. setup splits the item's current value by the
 * separator and builds a preselected spinner for each non-empty part. When the panel is enabled,
 * setup also puts a button row on top that removes the last spinner or adds one. The spinners list
 * decides what is shown, and refreshSpinners makes the views match it. Both the remove click and
 * every changed pick rebuild the value by joining each spinner's selected option with the
 * separator, then store it on the owner's same-named child.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.evrotro.droidbox.R;

import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerLayout extends LinearLayout implements android.view.View.OnClickListener,android.widget.AdapterView.OnItemSelectedListener{
	
	private Context context;
	private ConfigItem setting;
	private String separator;
	private String[] options;
	private boolean enabled;
	/**
	 * These fixed hashes are added to the setting name's hash to give each panel's buttons their
	 * own ids. onClick recomputes the same sums to tell the two buttons apart.
	 */
	private int upButtonId = "idIBUP".hashCode();
	private int downButtonId = "idIBDOWN".hashCode();
	/**
	 * Zero means no limit on how many spinners the add button may create.
	 */
	private int maxSpinners = 0;
	private ConfigItem owner;
	private LinearLayout.LayoutParams spinnerParams;
	/**
	 * Spinners in display order; a spinner's place in this list is its place in the joined value.
	 */
	private List spinners;
	
	public MultiSpinnerLayout(ConfigItem ownerSetting, Context ctx, ConfigItem item,String[] opts,Boolean enable, String splitter){
		super(ctx);
		
		if (opts == null || (opts != null && opts.length == 0)){
			opts = new String[]{""};
		}
		
		context = ctx;
		enabled = enable;
		setting = item;
		separator = splitter;
		options = opts;
		spinners = new ArrayList<Spinner>();
		owner = ownerSetting;
		
		spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		spinnerParams.setMargins(0, 0, 0, 0);
		
		setup();
	}
	
	public MultiSpinnerLayout(ConfigItem ownerSetting, Context ctx, ConfigItem item,String[] opts,Boolean enable,String splitter,int maxSpinners){
		this(ownerSetting,ctx,item,opts,enable,splitter);
		if (opts == null || (opts != null && opts.length == 0)){
			opts = new String[]{""};
		}
		// setup has already run inside the delegated constructor, but it never reads maxSpinners,
		// so the limit only affects later add clicks.
		this.maxSpinners = maxSpinners;
	}
	
	private void setup(){
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(mlp);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
		String[] parts = null;
		
		// String.split reads the separator as a regular expression. A null separator keeps the
		// whole value as one part.
		if (separator != null){
			parts = setting.getValue().split(separator);
		}
		else{
			parts = new String[]{setting.getValue()};
		}
		
		// Only an enabled panel gets the button row. It is added before any spinner, so it stays
		// the first child.
		if (enabled){
			LinearLayout.LayoutParams btnMlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout bts = new LinearLayout(context);
			bts.setLayoutParams(btnMlp);
			bts.setGravity(Gravity.RIGHT);
			bts.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageButton upBtn = new ImageButton(context);
			upBtn.setImageResource(R.drawable.up_remove);
			upBtn.setOnClickListener(this);
			upBtn.setId(setting.getName().hashCode()+upButtonId);

			ImageButton downBtn = new ImageButton(context);
			downBtn.setImageResource(R.drawable.add_down);
			downBtn.setOnClickListener(this);
			downBtn.setId(setting.getName().hashCode()+downButtonId);
			
			bts.addView(upBtn);
			bts.addView(downBtn);
			this.addView(bts);
		}
		
		for(int k=0;k<parts.length;k++){
			// Blank parts get no spinner, so "a,,b" gives two spinners and an empty value gives
			// none.
			if (parts[k] != null && !"".equalsIgnoreCase(parts[k])){
				Spinner tmpSpinner = new Spinner(context);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				        android.R.layout.simple_spinner_dropdown_item, options);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tmpSpinner.setAdapter(adapter);
				tmpSpinner.setLayoutParams(spinnerParams);
				tmpSpinner.setEnabled(enabled);
				tmpSpinner.setVisibility(View.VISIBLE);
				for(int a=0;a<options.length;a++){
					if (options[a].equalsIgnoreCase(parts[k])){
						tmpSpinner.setSelection(a);
						break;
					}
				}
				// The position shown now, which the first layout reports without any pick.
				tmpSpinner.setTag(tmpSpinner.getSelectedItemPosition());
				tmpSpinner.setOnItemSelectedListener(this);
				spinners.add(tmpSpinner);
			}
		}
		refreshSpinners();
	}
	
	private void refreshSpinners(){
		// The spinner children are collected first and removed afterwards, so removal does not
		// shift the indexes being walked. The button row is a LinearLayout, not a Spinner, so it
		// stays on top.
		int total = this.getChildCount();
		List tmp = new ArrayList<Spinner>();
		for (int k=0;k < total;k++){
			View v = this.getChildAt(k);
			if (v instanceof Spinner){
				tmp.add(v);
			}
		}
		for (Object k:tmp){
			View v = (View) k;
			((LinearLayout)v.getParent()).removeView(v);
			this.removeView(v);
		}
		// Re-adding in list order leaves out a spinner removed from the list and appends a newly
		// added one at the bottom.
		for (Object k:spinners){
			Spinner s = (Spinner) k;
			if (s.getParent() != null){
				((LinearLayout)s.getParent()).removeView(s);
			}
			this.addView(s);
		}
		this.invalidate();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == setting.getName().hashCode()+upButtonId){
			// Removing the last spinner fires no selection report, so the value is rebuilt here
			// from the spinners that remain.
			if (spinners.size() > 0){
				int k = spinners.size();
				spinners.remove(k-1);
				refreshSpinners();
			}
			List<ConfigItem> configList = owner.getChildren();
			
			for(ConfigItem k:configList){
				if (k.getName().equals(setting.getName())){
					
					k.setValue(""); //$NON-NLS-1$
					
					String newValue = ""; //$NON-NLS-1$
					
					// Example: selections a and b with separator "," build "a,b,". The substring
					// then trims the final separator to give "a,b". A null separator joins them as
					// "ab".
					for (Object c:spinners){
						Spinner s = (Spinner) c;
						newValue = newValue + options[s.getSelectedItemPosition()] + (separator == null ? "" : separator);
					}
					
					// With no spinners left the loop adds nothing, and the value is stored as an
					// empty string.
					if (newValue != null && newValue.length() > 0){
						k.setValue(newValue.substring(0, newValue.length()-(separator == null ? 0 : separator.length())));
					}
					else{
						k.setValue(""); //$NON-NLS-1$
					}
					
					break;
				}
			}
		}
		else if(v.getId() == setting.getName().hashCode()+downButtonId){
			
			// For example, with maxSpinners 3 and three spinners shown, the click is ignored. No
			// value is written here; the stored value changes when the new spinner's first report
			// arrives.
			if (maxSpinners == 0 || (spinners.size() < maxSpinners)){
				Spinner tmpSpinner = new Spinner(context);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				        android.R.layout.simple_spinner_dropdown_item, options);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tmpSpinner.setAdapter(adapter);
				tmpSpinner.setLayoutParams(spinnerParams);
				tmpSpinner.setEnabled(enabled);
				tmpSpinner.setOnItemSelectedListener(this);
				tmpSpinner.setVisibility(View.VISIBLE);
				spinners.add(tmpSpinner);
				refreshSpinners();
			}
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only a pick of another position rewrites the value, so unlisted parts stay as they
		// are. A spinner from the add button has no shown position, so its first report counts.
		if (Integer.valueOf(position).equals(parent.getTag())) return;
		parent.setTag(position);
		List<ConfigItem> configList = owner.getChildren();

		for(ConfigItem k:configList){
			if (k.getName().equals(setting.getName())){
				// Every spinner is read, not only the one that changed, so the stored value lists
				// all the panel's picks in order.
				String newValue = ""; //$NON-NLS-1$
				
				for (Object c:spinners){
					Spinner s = (Spinner) c;
					newValue = newValue + options[s.getSelectedItemPosition()] + (separator == null ? "" : separator);
				}
				
				// No empty check is needed here, because a spinner just reported, so newValue
				// holds at least one option and its separator.
				k.setValue(newValue.substring(0, newValue.length()-(separator == null ? 0 : separator.length())));
			}
			
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
