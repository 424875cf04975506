/*
 * Reads and writes the list kept in the app-private file cpfl, one entry per line.
 */
package com.qihoo.tvstore.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.tvstore.tools.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CpflStore
{
    private Context context;
    public CpflStore(Context context)
    {
        this.context = context.getApplicationContext();
    }
    /**
     * 读取保存的列表,遇到空行结束,跳过以#开头的行
     */
    public List<String> readList()
    {
        // This stays null when the file is missing, cannot be read, or yields no kept lines, so
        // callers get null instead of an empty list.
        List<String> cpflList = null;
        BufferedReader reader = null;
        InputStream fis = null;
        InputStreamReader isr = null;
        String line = null;
        try
        {
            fis = context.openFileInput("cpfl");
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr, 1024);
            // Reading stops at end of file (readLine gives null) or at the first empty line. Lines
            // starting with # are skipped, and the rest are trimmed. For example, the lines "#x",
            // "a ", "", "b" give [a].
            while(!TextUtils.isEmpty(line = reader.readLine()))
            {
                if(!line.startsWith("#"))
                {
                    if(null == cpflList)
                        cpflList = new ArrayList<String>();
                    cpflList.add(line.trim());
                }
            }
            
            
        }
        catch (Exception e)
        {
        }
        finally
        {
            try {
                // Any of these may be null if opening failed; the resulting exception is absorbed.
                reader.close();
                isr.close();
                fis.close();
            } catch (Exception e) {
            }
            
        }
        
        return cpflList;
    }
    
    /**
     * 保存列表到本地
     */
    public void saveList(List<String> list)
    {
        FileUtils.writeLinesReplacing(context, "cpfl", list, true);
    }
}
