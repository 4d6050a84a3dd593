package com.meltarix.android.dfdajkang.bean;

public class FileBean {
    private String filename;
    private double filenVersion;

    public FileBean(String filename, double filenVersion) {
        this.filename = filename;
        this.filenVersion = filenVersion;
    }

    public String getFilename() {
        return filename;
    }

    public double getFilenVersion() {
        return filenVersion;
    }
}
