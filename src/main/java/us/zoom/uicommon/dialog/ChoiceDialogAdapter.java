/*
 * Feeds a ListView from a fixed CharSequence array and uses each row's position as its id.
 * setSelectedIndex and setPlainItems only store a field, so the change shows the next time getView
 * runs for a row.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import us.zoom.videomeetings.R;

/**
 * ListView adapter for a single-choice dialog that shows each label with a checkbox ticked only at
 * selectedIndex; plain items show their labels alone.
 */
class ChoiceDialogAdapter extends BaseAdapter
{
    CharSequence[] items;
    /**
     * -1 matches no position, so no checkbox is ticked.
     */
    private int selectedIndex = -1;
    private boolean plainItems;
    private Context context;

    public ChoiceDialogAdapter( CharSequence[] items , Context context )
    {
        super();
        this.items = items;
        this.context = context;
    }

    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    public void setPlainItems(boolean plainItems) {
        this.plainItems = plainItems;
    }

    @Override
    public int getCount()
    {
        return this.items.length;
    }

    @Override
    public Object getItem( int position )
    {
        return this.items[position];
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // Recycled rows keep their old checkbox state and visibility, so both are set again below
        // on every call.
        if ( convertView == null )
        {
            convertView = View.inflate(context, R.layout.zm_singlechoiceitem,
                    null);
        }
        TextView textView = (TextView)convertView.findViewById( R.id.name );
        textView.setText( this.items[position] );
        CheckBox cb = (CheckBox)convertView.findViewById( R.id.checkbutton );
        cb.setVisibility(plainItems ? View.GONE : View.VISIBLE);
        // Only the row at selectedIndex is checked. All other rows are cleared, because a reused
        // row could still be ticked.
        if ( this.selectedIndex == position )
        {
            cb.setChecked( true );
        }
        else
        {
            cb.setChecked( false );
        }
        return convertView;
    }



}
