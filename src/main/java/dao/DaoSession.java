package dao;

import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocFakerBean;

import h4.c_2;

import java.util.Map;

import l4.d_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends c_2 {

    private final DocFakerBeanDao docFakerBeanDao;

    private final DaoConfig identityScope;
    
    public DaoSession(Database db, d_2 type, Map<Class<? extends h4.a_2<?, ?>>, DaoConfig>
            identityScopeMap) {
        super(db);

        // The map must hold DocFakerBeanDao.class, or get returns null and this throws
        // NullPointerException. The type is set on the clone, not on the map's entry.
        identityScope = identityScopeMap.get(DocFakerBeanDao.class).clone();
        identityScope.e(type);

        docFakerBeanDao = new DocFakerBeanDao(identityScope, this);

        o(DocFakerBean.class, docFakerBeanDao);
    }
    
    /**
     * Affects only this session's DocFakerBeanDao config.
     */
    public void clear() {
        identityScope.b();

    }

    public DocFakerBeanDao getDocFakerBeanDao() {
        return docFakerBeanDao;
    }

}
