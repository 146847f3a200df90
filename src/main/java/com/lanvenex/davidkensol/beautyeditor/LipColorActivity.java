package com.lanvenex.davidkensol.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/**
 * SKELETON (to be filled in).
 */
public class LipColorActivity extends AppCompatActivity {
}
