/*
 * Five static setters, each writing one dependency into a field of ScanQrCodeActivity. The method
 * names do not match the fields: injectCoordinator sets cameraComponentProvider, injectRouter sets
 * cameraInitializer, injectAnalytics sets permissionStateProvider, injectPreferences sets
 * qrCodeAnalyzer, and injectScanner sets snackbarManager. None of them checks for null.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

import snackbar.SnackbarManager;
import notifications3.NotificationPermissions;
import qrscan.CameraProviderInitializer;
import qrscan.CameraUseCases;
import qrscan.QrCodeAnalyzer;

public final class ScanQrCodeActivityFieldInjector {

    public static void injectCoordinator(ScanQrCodeActivity scanQrCodeActivity, CameraUseCases cameraComponentProvider) {
        scanQrCodeActivity.cameraComponentProvider = cameraComponentProvider;
    }

    public static void injectRouter(ScanQrCodeActivity scanQrCodeActivity, CameraProviderInitializer cameraInitializer) {
        scanQrCodeActivity.cameraInitializer = cameraInitializer;
    }

    public static void injectAnalytics(ScanQrCodeActivity scanQrCodeActivity, NotificationPermissions permissionStateProvider) {
        scanQrCodeActivity.permissionStateProvider = permissionStateProvider;
    }

    public static void injectPreferences(ScanQrCodeActivity scanQrCodeActivity, QrCodeAnalyzer qrCodeAnalyzer) {
        scanQrCodeActivity.qrCodeAnalyzer = qrCodeAnalyzer;
    }

    public static void injectScanner(ScanQrCodeActivity scanQrCodeActivity, SnackbarManager snackbarManager) {
        scanQrCodeActivity.snackbarManager = snackbarManager;
    }
}
