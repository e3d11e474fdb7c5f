/*
 * Groups ShopsOnClusterEntity items in a HashList keyed by the capital initial of each shop name,
 * for an alphabetical index. The key function passes the name to getFirstChar. For a Chinese
 * character that method takes the first letter of the character's first Hanyu Pinyin reading. It
 * upper-cases ASCII letters and maps anything else to "#".
 */
package com.solrinix.ec.ui.view;

import com.solrinix.ec.bean.cluster.ShopsOnClusterEntity;
import com.solrinix.ec.utils.HashList;
import com.solrinix.ec.utils.KeySort;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinForShopOnClusterList
{
    private HashList<String, ShopsOnClusterEntity> hashList = new HashList<String, ShopsOnClusterEntity>(
            new KeySort<String, ShopsOnClusterEntity>()
            {
                
                public String getKey(ShopsOnClusterEntity v)
                {                  
                    return getFirstChar(v.getShopname());
                }
                
            });
    
    public AssortPinyinForShopOnClusterList()
    {
        super();
    }
    
    public String getFirstChar(String str)
    {
        String result = "";
        // The name must be non-null and non-empty, since charAt(0) throws on an empty string.
        char c = str.charAt(0);
         String[] arr = PinyinHelper.toHanyuPinyinStringArray(c);
         if(arr == null){  
             // Shifts lower-case ASCII a–z (97–122) down by 32 to A–Z, so 'b' becomes 'B'. The
             // later range check 65–90 then accepts it.
             if(c >= 97  &&  c <= 122 )
                 c -= 32;
             if (c >= 65 && c <= 90)  
                 result = String.valueOf(c);
             else
                 result = "#";  
         }else {
             // Pinyin readings from pinyin4j are lower-case letters, so subtracting 32 from the
             // first one gives its capital: a reading that starts with 'z' yields "Z".
             result = String.valueOf((char)(arr[0].charAt(0) - 32));  
         }
        if (result == null)
        {
            result = "?";
        }
        return result;
    }
    
    public HashList<String, ShopsOnClusterEntity> getHashList()
    {
        return hashList;
    }
    
}
