/*
 * Shows a full-screen screen with no title bar whose only content is a credits text. The text is
 * built from an HTML fragment and placed in one TextView.
 */
package com.cyrinix.currentalarm.currentalarm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class About extends AppCompatActivity {

    TextView about;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        about=(TextView)findViewById(R.id.abouttext);
        // Html.fromHtml turns the tags into styled text: an underlined heading, paragraphs and
        // line breaks.
        about.setText(Html.fromHtml("<br><u>Create By</u></br>" +
                "<p>Sample Developer</p>" +
                "<br>No: 1/1</br>" +
                "<br>Sample Road</br>" +
                "<br>Sample Town</br>" +
                "<br>Sample District</br>" +
                "<br>Sample Country</br>" +
                "<p>Email - contact@mail.example</p>"));
    }
}
