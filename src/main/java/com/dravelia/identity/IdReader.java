package com.dravelia.identity;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 读取本应用保存在设备上的 id；第一次读取时生成一个并保存，之后读到的都是同一个（以换行结尾）
 */
public final class IdReader {
    private static final String ID_FILE = "device_id";
    private static IdReader instance;
    private final File idFile;

    private IdReader(Context context) {
        idFile = new File(context.getApplicationContext().getFilesDir(), ID_FILE);
    }

    public static synchronized IdReader getInstance(Context context) {
        if (instance == null)
            instance = new IdReader(context);
        return instance;
    }

    public synchronized String readId() {
        try {
            if (!idFile.exists()) {
                FileOutputStream out = new FileOutputStream(idFile);
                out.write((UUID.randomUUID().toString() + "\n").getBytes("UTF-8"));
                out.close();
            }
            FileInputStream in = new FileInputStream(idFile);
            byte[] bytes = new byte[(int) idFile.length()];
            int read = in.read(bytes);
            in.close();
            return new String(bytes, 0, Math.max(read, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
