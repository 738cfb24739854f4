/*
 * Gates entry to the main screen behind an activation step whose result is kept in Prefs under the
 * "isactive" flag. On creation the layout goes full screen, and if the flag is already set the
 * screen forwards straight to MainActivity and finishes. Otherwise the button compares the typed
 * text with a fixed code: a match stores the flag and forwards, and a mismatch shows a short
 * toast.
 */
package com.galbefen.hd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galbefen.hd.MainActivity;
import com.galbefen.hd.R;
import com.galbefen.hd.ultis.Prefs;

public class ActiveActivity extends AppCompatActivity {
    private EditText edActive;
    private Button btnActive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_active);
        initView();
    }
    private void initView(){
        edActive=(EditText)findViewById(R.id.edActive);
        btnActive=(Button)findViewById(R.id.btnActive);
        Prefs p=new Prefs(getApplicationContext());
        // This check runs after the views are bound, and finish() only ends the activity later, so
        // the listener below is still attached when the screen forwards.
        if(p.getBoolean("isactive",false)) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        btnActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(edActive.getText().toString().equals("5XB2C")){
                    Prefs p=new Prefs(getApplicationContext());
                    // The flag is written before leaving, so later launches skip this screen and
                    // DetailMovieActivity's download check passes.
                    p.setBoolean("isactive",true);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),"Active code not available",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
