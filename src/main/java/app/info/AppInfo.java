/*
 * Holds descriptive fields of one installed application, with identity given by the package name
 * alone.
 */
package app.info;

import android.graphics.drawable.Drawable;

/**TV的应用实体信息
 * */
public class AppInfo {
	
    public String label = "";//应用名称
    public String pname = "";//packageName
    public String className = "";//应用启动Activity名称
    public Drawable icon;//icon
    public String versionName = "";//版本名称
    public int versionCode = 0;//版本代码
    public String sourceDir = "";//apk安装路径
    public int minSdkVersion = 0;//应用限制最小安装Android API版本
    public int targetSdkVersion = 0;//应用适用Android API版本
	public long firstInstallTime = 0l;//应用安装时间
	public long size = 0l;//apk文件大小
	public boolean isSystem = false;//是否系统应用，默认为非
    
    /**
     * Two entries with the same pname are equal whatever their label or version, so sets and maps
     * keep one entry per package; pname must not be null, because equals and hashCode call methods
     * on it.
     */
    @Override
    public boolean equals(Object o){
    	if(!(o instanceof AppInfo))
    		return false;
    	AppInfo temp = (AppInfo)o;
    	if(pname.equals(temp.pname))
    		return true;
    	return false;
    }
    
    @Override
    public int hashCode(){
    	return pname.hashCode();
    }

    @Override
    public String toString(){
    	return "SkyAppInfo: "+label 
    			+" pkg:"+pname 
    			+" vercode:"+versionCode
    			+" vername:"+versionName;
    }
}
