/*
 * Base that CatalogueActivity extends; it adds nothing to AppCompatActivity.
 */
package com.orange.qutoneceramic.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
