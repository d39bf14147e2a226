/*
 * Group settings screen that lists avatar, name, introduction and location rows and opens the user
 * editors for them. The avatar editor receives avatarUrl. The name editor receives the shown name
 * with the title 圈子名称. The sign editor receives the shown introduction with the title 圈子介绍.
 * avatarUrl is never assigned in this class, so the avatar editor receives null, and initData
 * loads nothing into the views.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.UserAvatarActivity;
import cn.seltenix.app.act.user.UserNameActivity;
import cn.seltenix.app.act.user.UserSignActivity;

public class MyGroupEditActivity extends BaseActivity {
    private ImageView avatarView;//头像
    private TextView groupsNameView;//名称
    private TextView remarkView;//简介
    private TextView locationView;//地点
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_groups_edit);
    }

    @Override
    public void initViews() {
        avatarView = findViewById(R.id.avatar);
        groupsNameView = findViewById(R.id.groupsName);
        remarkView = findViewById(R.id.remark);
        locationView = findViewById(R.id.location);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first, and a true result from it ends handling here.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.avatarLayout) {
            Intent intent = new Intent(this, UserAvatarActivity.class);
            intent.putExtra("avatar", avatarUrl);
            startActivity(intent);
            return true;
        } else if (id == R.id.groupNameLayout) {
            Intent intent = new Intent(this, UserNameActivity.class);
            // The text is trimmed before it is passed, so leading or trailing spaces never reach
            // the editor.
            intent.putExtra("name", groupsNameView.getText().toString().trim());
            intent.putExtra("title", "圈子名称");
            startActivity(intent);
            return true;
        } else if (id == R.id.remarkLayout) {
            Intent intent = new Intent(this, UserSignActivity.class);
            // The introduction is trimmed in the same way before it is handed to the sign editor.
            intent.putExtra("sign", remarkView.getText().toString().trim());
            intent.putExtra("title", "圈子介绍");
            startActivity(intent);
            return true;
        } else if (id == R.id.locationLayout) {
            // Location taps are consumed by returning true, without opening anything.
            return true;
        }
        // Returning false lets other handlers process clicks from any view not listed above.
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return "圈子设置";
    }
}
