/*
 * Plain data holder: description, url and version are reached through getters and setters, while
 * the newapp fields are public and set directly. No method validates or converts any value.
 */
package net.melsalia.mj2;

public class UpdateInfo
{
    private String description;
    private String url;
    private int version;
    
    public String newapp_description;
    public String newapp_url;
    public int shownewapp;
    
    public String getDescription()
    {
        return description;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public int getVersion()
    {
        return version;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public void setVersion(int version)
    {
        this.version = version;
    }
}
