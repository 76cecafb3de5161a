/*
 * Shows a dialog that edits the replay count and picks a track and a background sound, then
 * applies them to the running main activity. The count is stored in shared preferences under
 * "replay"; -1 stands for no limit and leaves the field blank.
 */
package com.norvivio.mataranimantra;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

public class SettingsDialog extends Dialog {
   public SettingsDialog(Context context) {
      super(context);
      setTitle("Settings");
      setContentView(R.layout.dialog_settings);
      final EditText etCount = findViewById(R.id.etCount);
      final Spinner spTrack = findViewById(R.id.spTrack);
      final Spinner spBackground = findViewById(R.id.spBackground);

      int savedCount = SharedPrefManager.getInstance(context).getInt("replay", -1);
      if (savedCount != -1) {
         etCount.setText(String.valueOf(savedCount));
      }

      findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            String text = etCount.getText().toString().trim();
            // Blank text becomes -1, the same value that is treated as unset at 107.
            int count = text.isEmpty() ? -1 : Integer.parseInt(text);
            SharedPrefManager.getInstance(getContext()).saveInt("replay", count);
            MainActivity activity = MainActivity.getInstance();
            // A MainActivity instance must exist here. The count is set before playTrack, so the
            // restarted track shows the new limit. Both spinners are passed as raw positions.
            activity.repeatCount = count;
            activity.playBackground(getContext(), spBackground.getSelectedItemPosition());
            activity.playTrack(spTrack.getSelectedItemPosition());
            dismiss();
         }
      });
   }
}
