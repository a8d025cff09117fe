package com.gartavo.qiudai.main.activity;

/** Base of the steps of the newer (V3) apply flow; the step bar and closing work as in the V2 flow. */
public abstract class ApplyGodV3BaseActivity extends ApplyGodV2BaseActivity {
}
