package com.qihoo.temprtserver.storage;

/**
 *  文件路径保存-目前只保存data路径
 */
public final class StoragePaths {
    /**
     * 应用私有files目录路径
     */
    public static String dataDirectory = "/data/data/com.qihoo.tvstore/files/";


}
