/*
 * A vertical widget that edits a value made of items joined by separator. It shows one EditText
 * per non-empty piece, plus remove and add buttons when enabled. Text edits and button clicks
 * rejoin the fields and write the result to the child of config whose key equals item's key.
 * refresh re-adds the fields from edits below the button row.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class AddressListRow extends LinearLayout implements TextWatcher, View.OnClickListener {

	private ConfigItem item;
	private String separator;
	private List<EditText> edits;
	private boolean enabled;
	private Context context;
	/**
	 * Each offset is added to the key's hash, giving the two buttons of a row distinct ids that
	 * onClick checks against the same sums.
	 */
	private int upId = "idIBUP".hashCode();
	private int downId = "idIBDOWN".hashCode();

	private ConfigItem config;
	private LayoutParams layoutParams;

	public AddressListRow(ConfigItem config, Context context,
			ConfigItem item, Boolean enabled, String separator) {
		super(context);
		this.config = config;
		this.context = context;
		this.item = item;
		this.enabled = enabled;
		this.separator = separator;		
        edits = new ArrayList<EditText>();
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        init();
	}

	private void init() {

		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);

		// separator is used as a regex by split. Empty pieces are skipped below, so "a,,b" with
		// "," yields two fields.
		String[] values = item.getValue().split(separator);

		if(enabled){

			LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
			LinearLayout linearButtons = new LinearLayout(context);
			linearButtons.setLayoutParams(buttonLayout);
			linearButtons.setGravity(Gravity.RIGHT);
			linearButtons.setOrientation(LinearLayout.HORIZONTAL);
	
			ImageButton removeButton = new ImageButton(context);
			removeButton.setImageResource(R.drawable.up_remove);
			removeButton.setOnClickListener(this);
			removeButton.setId(item.getKey().hashCode()+upId);
			
			ImageButton addButton = new ImageButton(context);
			addButton.setImageResource(R.drawable.add_down);
			addButton.setOnClickListener(this);
			addButton.setId(item.getKey().hashCode()+downId);
	
			linearButtons.addView(removeButton);
			linearButtons.addView(addButton);
			
			addView(linearButtons);
		}

		for (String value : values) {

			if(value==null||"".equalsIgnoreCase(value))
				continue;
			
			EditText text = new EditText(context);
			text.setLayoutParams(layoutParams);
			text.setEnabled(enabled);
			text.setText(value);
			text.setMaxLines(1);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setSingleLine(true);
			text.setLines(1);
			text.setVisibility(View.VISIBLE);
			text.addTextChangedListener(this);
			
			edits.add(text);
		}

		refresh();
	}

	/**
	 * Removes every EditText child, then re-adds the fields from edits in order; the button row
	 * stays first because it is not an EditText. Each field is detached from its parent first,
	 * because addView rejects a view that already has one.
	 */
	private void refresh() {
		int count = getChildCount();

		List<View> removeViews = new ArrayList<View>();

		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof EditText) {
				removeViews.add(view);
			}			
		}		
		for (View view : removeViews) {			
			((LinearLayout)view.getParent()).removeView(view);
			this.removeView(view);
		}

		for (EditText edit : edits) {
			if(edit.getParent()!=null)
				((LinearLayout)edit.getParent()).removeView(edit);
			addView(edit);	
		}		
		invalidate();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Joins the fields and drops one trailing character. For example, "a" and "b" with ","
		// give "a,b," and then "a,b".
		for (ConfigItem e : config.getItems()) {
			if(e.getKey().equals(item.getKey())){
				String sum = "";
				for (EditText et : edits) {
					sum+= et.getText().toString()+separator;
				}
				e.setValue(sum.substring(0, sum.length()-1));
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
			
	}

	@Override
	public void onClick(View view) {
		
		// The remove button drops the last field and writes the rejoined value, or "" once no
		// fields remain.
		if(view.getId() == item.getKey().hashCode() + upId){
			
			if(edits.size()>0){
				int size = edits.size();
				edits.remove(size-1);
				refresh();
			} 
			
			for (ConfigItem e : config.getItems()) {
				if(e.getKey().equals(item.getKey())){
					e.setValue("");
					String sum = "";
					for (EditText et : edits) {
						sum+= et.getText()+separator;
					}
					
					if(sum!=null&&sum.length()>0)
						e.setValue(sum.substring(0, sum.length()-1));
					else 
						e.setValue("");
					break;
				}
			}
			
		} else if(view.getId() == item.getKey().hashCode() + downId){
				
				// The add button appends an empty field, so "a,b" becomes "a,b,," and then "a,b,".
				EditText text = new EditText(context);
				text.setLayoutParams(layoutParams);
				text.setEnabled(enabled);
				text.setVisibility(View.VISIBLE);
				text.addTextChangedListener(this);
				
				edits.add(text);
				refresh();
		} 

		// Runs after either button and rewrites the value from the current fields; for remove,
		// this repeats the write done above.
		for (ConfigItem e : config.getItems()) {
			if(e.getKey().equals(item.getKey())){
				
				if(edits!=null&&edits.size()>0){
					String sum = "";
					for (EditText et : edits) {
						sum+= et.getText().toString()+separator;
					}
					e.setValue(sum.substring(0, sum.length()-1));
				}	
				else
					e.setValue("");	
			}
		}
		
	}
	
	

}
