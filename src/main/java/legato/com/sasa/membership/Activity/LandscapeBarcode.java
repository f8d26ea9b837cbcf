/*
 * Renders a fixed content string as a CODE_39 barcode image as wide as the screen. The ImageView
 * is bound through ButterKnife before the bitmap is set.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import hk.com.sasa.membership.R;

import com.google.zxing.BarcodeFormat;

import app.common.AppUtils;
import app.common.QrCodeGenerator;

/**
 * Screen that renders a barcode in landscape.
 */
public class LandscapeBarcode extends AppleLoginBaseActivity {

    @BindView(R.id.barcode)
    ImageView barcode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_barcode);
        ButterKnife.bind(this);
        // The bitmap is sized from the screen width at creation time and 500 pixels high. It is
        // built once in onCreate and is not redrawn by later code here.
        barcode.setImageBitmap(QrCodeGenerator.create()
                .setContent("12345678912345678912")
                .setFormat(BarcodeFormat.CODE_39)
                .setSize(AppUtils.getScreenWidth(this), 500)
                .setErrorCorrection(ErrorCorrectionLevel.H)
                .build());
    }
}
