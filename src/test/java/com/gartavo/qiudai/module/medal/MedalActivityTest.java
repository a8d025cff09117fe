package com.gartavo.qiudai.module.medal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsLitMedalsOfAll() {
        server.server.state.users.get("10001").put("medals", new ArrayList<>(List.of("开黑达人")));
        Activity medals = MeTests.fromMine(R.id.tvMineMedal);
        TextView lit = medals.findViewById(R.id.tvLight);
        MeTests.waitFor(() -> "1".contentEquals(lit.getText()));
        assertEquals("3", ((TextView) medals.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("10", ((TextView) medals.findViewById(R.id.tvPrestige)).getText().toString());
    }
}
