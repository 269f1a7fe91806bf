package com.garlero.riseliving.ui.staff.scanBarcode

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * Camera screen that reads a visitor pass QR code for the visitors log; the code goes back to
 * the caller through IntentIntegrator.
 */
class CustomScannerActivity : CaptureActivity()
